/*
 * Asks v3.user.hasFollowForumSectionApp whether one forum section is followed, passing the id
 * under a caller-chosen key. parseData returns the answer in a Pair and also caches it in
 * followed, which isFollowed reads afterwards.
 */
package com.garnorio.ccpay.forum.follow;

import android.content.Context;

import com.garnorio.ccpay.queue.ApiRequest;
import com.garnorio.ccpay.queue.Pair;
import com.garnorio.ccpay.queue.RequestListener;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 是否关注了板块
 */
public class HasFollowForumSectionTask extends ApiRequest {

    // 板块id
    private String sectionId;
    // 参数名
    private String paramKey;

    // 结果
    private boolean followed;

    public HasFollowForumSectionTask(Context context, String sectionId, String key, RequestListener listener) {
        super(context, listener);
        this.sectionId = sectionId;
        this.paramKey = key;
        apiName = "v3.user.hasFollowForumSectionApp";
    }

    @Override
    public Object parseData(JSONObject data) {

        try {
            JSONObject object = data.getJSONObject(apiName);
            if (object.getBoolean("isSuccess")) {
                // Only a results value of exactly 1 means followed; 0 or any other number gives
                // false. A missing or non-numeric value throws and gives DEFAULT_ERROR.
                followed = object.getInt("results") == 1;
                // Success carries a Boolean but failure a String, so a listener must check the
                // status before casting second.
                return new Pair<Integer, Boolean>(200, followed);
            }
            String msg = object.getString("msg");
            return new Pair<>(-1, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return DEFAULT_ERROR;
    }

    @Override
    public void putParams(TreeMap<String, Object> params) {
        params.put(paramKey, sectionId);
    }

    /**
     * Returns false until a successful parse, and keeps the last successful answer after a later
     * failed one.
     */
    public boolean isFollowed() {
        return followed;
    }
}
