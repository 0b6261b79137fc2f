package com.garnorio.ccpay.queue.api.praise;

import android.content.Context;

import com.garnorio.ccpay.bean.CommentBean;
import com.garnorio.ccpay.queue.ApiRequest;
import com.garnorio.ccpay.queue.NetCallback;
import com.garnorio.ccpay.queue.Pair;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 评论详情
 */
public class CommentInfoRequest extends ApiRequest {

    private final String id;

    public CommentInfoRequest(Context context, String id, NetCallback callback) {
        super(context, callback);
        this.id = id;
        this.apiName = "v3.forum.commentInfo";
    }

    @Override
    public Object parseData(JSONObject jsonObject) {
        try {
            // A missing msg on failure, or missing results on success, throws. The exception is
            // printed and swallowed, and null is returned instead of a pair.
            JSONObject object = jsonObject.getJSONObject(apiName);
            if (object.getBoolean("isSuccess")) {
                return new Pair<>(200, new CommentBean(object.getJSONObject("results")));
            }
            return new Pair<>(object.optInt("code", -1), object.getString("msg"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void putParams(TreeMap<String, Object> treeMap) {
        treeMap.put("comment_id", id);
    }
}
