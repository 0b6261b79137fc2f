package com.garnorio.ccpay.forum.praise;

import android.content.Context;

import com.garnorio.ccpay.bean.ReplyBean;
import com.garnorio.ccpay.queue.NetCallback;
import com.garnorio.ccpay.queue.protocol.PageListProtocol;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 评论的楼层回复，分页
 */
public class CommentListRequest extends PageListProtocol<ReplyBean> {

    private final String commentId;

    public CommentListRequest(Context context, String commentId, int page, int pageSize, NetCallback callback) {
        super(context, "v3.forum.commentFloor", page, pageSize, callback);
        this.commentId = commentId;
    }

    @Override
    protected ReplyBean parseItem(JSONObject json) {
        // Each entry of the page becomes one floor reply.
        return new ReplyBean(json);
    }

    @Override
    public void putParams(TreeMap<String, Object> treeMap) {
        // The base parameters are kept, and comment_id picks the comment whose floor is paged.
        super.putParams(treeMap);
        treeMap.put("comment_id", commentId);
    }
}
