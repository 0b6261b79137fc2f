package com.garnorio.ccpay.forum.praise;

import android.content.Context;

import com.garnorio.ccpay.bean.DownloadItem;
import com.garnorio.ccpay.queue.NetCallback;
import com.garnorio.ccpay.queue.protocol.PageListProtocol;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 在板块内搜索帖子，分页
 */
public class SearchRequest extends PageListProtocol<DownloadItem> {

    private final String sectionId;
    private final String keyword;

    public SearchRequest(Context context, String sectionId, String keyword, int page, int pageSize, NetCallback callback) {
        super(context, "v3.forum.search", page, pageSize, callback);
        this.sectionId = sectionId;
        this.keyword = keyword;
    }

    @Override
    protected DownloadItem parseItem(JSONObject json) {
        // Each search hit is parsed as a DownloadItem.
        return new DownloadItem(json);
    }

    @Override
    public void putParams(TreeMap<String, Object> treeMap) {
        // The base parameters are kept. section_id limits the search to one section, and keyword
        // is sent as given.
        super.putParams(treeMap);
        treeMap.put("section_id", sectionId);
        treeMap.put("keyword", keyword);
    }
}
