package com.garnorio.ccpay.queue.api.praise;

import android.content.Context;

import com.garnorio.ccpay.bean.DownloadRecord;
import com.garnorio.ccpay.queue.NetCallback;
import com.garnorio.ccpay.queue.protocol.PageListProtocol;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 板块的置顶帖
 */
public class SubjectRecordRequest extends PageListProtocol<DownloadRecord> {

    private final String sectionId;

    public SubjectRecordRequest(Context context, String sectionId, NetCallback callback) {
        // This always asks for the first page of 10 rows, so pinned posts beyond the tenth are not
        // fetched.
        super(context, "v3.forum.subjectRecord", 1, 10, callback);
        this.sectionId = sectionId;
    }

    @Override
    protected DownloadRecord parseItem(JSONObject json) {
        return new DownloadRecord(json);
    }

    @Override
    public void putParams(TreeMap<String, Object> treeMap) {
        super.putParams(treeMap);
        treeMap.put("section_id", sectionId);
    }
}
