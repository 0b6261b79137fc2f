/*
 * Sends a praise for one comment to v3.forum.subjectCommentPraise. On success it marks the comment
 * praised in SingletonManager and notifies CommentPraiseNotifier with the current user id from
 * TimeUtils. The result Pair holds 200 and the results string on success, or -1 and the server
 * message on failure.
 */
package com.garnorio.ccpay.forum.praise;

import android.content.Context;

import com.garnorio.ccpay.callback.singleton.CommentPraiseNotifier;
import com.garnorio.ccpay.callback.singleton.SingletonManager;
import com.garnorio.ccpay.queue.ApiRequest;
import com.garnorio.ccpay.queue.Pair;
import com.garnorio.ccpay.queue.RequestListener;
import com.garnorio.ccpay.util.TimeUtils;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 点赞评论
 */
public class SubjectCommentPraiseTask extends ApiRequest {

    // 评论id
    private String commentId;

    public SubjectCommentPraiseTask(Context context, String commentId, RequestListener listener) {
        super(context, listener);
        this.commentId = commentId;

        apiName = "v3.forum.subjectCommentPraise";
    }

    @Override
    public Object parseData(JSONObject data) {

        try {
            JSONObject object = data.getJSONObject(apiName);

            if (object.getBoolean("isSuccess")) {

                // results is read before the local state changes, so a success reply without
                // results throws, returns DEFAULT_ERROR and leaves the praise flag unset.
                String result = object.getString("results");

                // 设置点赞状态
                SingletonManager.getInstance().setPraised(commentId, true);
                // The three-argument notifyPraise is used here, while the 10001 branch passes an
                // extra false.
                CommentPraiseNotifier.notifyPraise(mContext, commentId, TimeUtils.getInstance().getUserId());
                return new Pair<Integer, String>(200, result);
            } else {
                // getInt throws when code is missing, so a failed reply without code gives
                // DEFAULT_ERROR rather than -1.
                int code = object.getInt("code");
                // Code 10001 updates local state and notifies (the count stays: the server
                // already holds this praise), yet still returns -1 with the server message.
                if (code == 10001) {
                    SingletonManager.getInstance().setPraised(commentId, true);
                    CommentPraiseNotifier.notifyPraise(mContext, commentId, TimeUtils.getInstance().getUserId(), false);
                }
                // msg is read after the 10001 update, so a 10001 reply missing msg has already
                // changed local state yet returns DEFAULT_ERROR.
                String msg = object.getString("msg");
                return new Pair<>(-1, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return DEFAULT_ERROR;
    }

    @Override
    public void putParams(TreeMap<String, Object> params) {

        // comment_id is a fixed key here, unlike the follow tasks where the caller picks the key.
        params.put("comment_id", commentId);
    }
}
