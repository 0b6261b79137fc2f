/*
 * Sends an unfollow request for one forum section to v3.user.cancelFollowForumSectionApp and maps
 * the reply to a Pair of status and message. Whenever the result counts as success it calls
 * LogManager.notifyError with the section id. It has the same shape as the add-follow task: the
 * constructor sets apiName, putParams adds one caller-keyed parameter, and parseData reads the
 * object keyed by apiName.
 */
package com.garnorio.ccpay.forum.follow;

import android.content.Context;

import com.garnorio.ccpay.callback.log.LogManager;
import com.garnorio.ccpay.queue.ApiRequest;
import com.garnorio.ccpay.queue.Pair;
import com.garnorio.ccpay.queue.RequestListener;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 取消关注板块
 */
public class CancelFollowForumSectionTask extends ApiRequest {

    // 板块id
    private String sectionId;
    // 参数名
    private String mType;

    public CancelFollowForumSectionTask(Context context, String sectionId, String type, RequestListener listener) {
        super(context, listener);
        this.mType = type;
        this.sectionId = sectionId;
        apiName = "v3.user.cancelFollowForumSectionApp";
    }

    @Override
    public Object parseData(JSONObject data) {
        try {
            JSONObject object = data.getJSONObject(apiName);
            // optInt gives 0 for a missing code, but getString on msg throws, so a reply without
            // msg goes to DEFAULT_ERROR.
            int code = object.optInt("code");
            String msg = object.getString("msg");
            if (object.getBoolean("isSuccess")) {
                // 取消成功
                LogManager.getInstance().notifyError(sectionId);
                return new Pair<Integer, String>(200, msg);
            } else {
                // Code 8 counts as success; any other failure becomes -1, so unlike the add task
                // the server's own code is not passed on.
                if (8 == code) {
                    LogManager.getInstance().notifyError(sectionId);
                    return new Pair<Integer, String>(200, msg);
                }
                return new Pair<Integer, String>(-1, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return DEFAULT_ERROR;
    }

    @Override
    public void putParams(TreeMap<String, Object> params) {
        params.put(mType, sectionId);
    }
}
