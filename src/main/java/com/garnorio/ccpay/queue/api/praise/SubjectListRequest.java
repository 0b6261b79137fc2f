package com.garnorio.ccpay.queue.api.praise;

import android.content.Context;

import com.garnorio.ccpay.bean.DownloadItem;
import com.garnorio.ccpay.queue.NetCallback;
import com.garnorio.ccpay.queue.protocol.PageListProtocol;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 板块的帖子列表，分页
 */
public class SubjectListRequest extends PageListProtocol<DownloadItem> {

    private final String sectionId;
    private final String order;

    public SubjectListRequest(Context context, String sectionId, String order, int page, int pageSize, NetCallback callback) {
        super(context, "v3.forum.subjectList", page, pageSize, callback);
        this.sectionId = sectionId;
        this.order = order;
    }

    @Override
    protected DownloadItem parseItem(JSONObject json) {
        return new DownloadItem(json);
    }

    @Override
    public void putParams(TreeMap<String, Object> treeMap) {
        // super adds page and pageSize. The section and order keys go beside them in the same
        // sorted map.
        super.putParams(treeMap);
        treeMap.put("section_id", sectionId);
        treeMap.put("order", order);
    }
}
