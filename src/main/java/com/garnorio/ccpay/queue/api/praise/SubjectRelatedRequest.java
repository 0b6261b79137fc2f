package com.garnorio.ccpay.queue.api.praise;

import android.content.Context;

import com.garnorio.ccpay.bean.CommentBean;
import com.garnorio.ccpay.queue.NetCallback;
import com.garnorio.ccpay.queue.protocol.PageListProtocol;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 帖子的评论，按 order 排序（空为默认），分页
 */
public class SubjectRelatedRequest extends PageListProtocol<CommentBean> {

    private final String subjectId;
    private final String order;

    public SubjectRelatedRequest(Context context, String subjectId, String order, int page, int pageSize, NetCallback callback) {
        super(context, "v3.forum.subjectComments", page, pageSize, callback);
        this.subjectId = subjectId;
        this.order = order;
    }

    @Override
    protected CommentBean parseItem(JSONObject json) {
        return new CommentBean(json);
    }

    @Override
    public void putParams(TreeMap<String, Object> treeMap) {
        // super adds page and pageSize. All keys share one sorted map, so the order of these puts
        // does not change what is sent.
        super.putParams(treeMap);
        treeMap.put("subject_id", subjectId);
        // order is sent exactly as the caller passed it.
        treeMap.put("order", order);
    }
}
