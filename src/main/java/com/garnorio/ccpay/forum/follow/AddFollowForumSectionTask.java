/*
 * Sends a follow request for one forum section to the v3.user.addFollowForumSectionApp API and
 * turns the reply into a Pair of status and message. The section id goes under a parameter name
 * the caller chooses. The constructor fixes apiName. parseData reuses apiName to find the reply
 * object, and putParams adds the single parameter.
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
 * 关注板块
 */
public class AddFollowForumSectionTask extends ApiRequest {

    // 参数名
    private String mType;
    // 板块id
    private String sectionId;

    /**
     * type becomes the request parameter's key and sectionId its value; putParams writes exactly
     * that one entry.
     */
    public AddFollowForumSectionTask(Context context, String sectionId, String type, RequestListener listener) {
        super(context, listener);
        this.mType = type;
        this.sectionId = sectionId;
        apiName = "v3.user.addFollowForumSectionApp";
    }

    @Override
    public Object parseData(JSONObject data) {
        try {
            JSONObject object = data.getJSONObject(apiName);
            // msg is read with getString before isSuccess is checked, so a reply without msg falls
            // to the catch and yields DEFAULT_ERROR even when it succeeded; a missing code reads
            // as 0.
            String msg = object.getString("msg");
            int code = object.optInt("code");
            if (object.getBoolean("isSuccess")) {
                LogManager.getInstance().notifyInfo(sectionId);
                return new Pair<Integer, String>(200, msg);
            } else {
                // Code 20 is handled like success, with the same LogManager call and status 200;
                // every other code is passed back unchanged with the server message.
                if (20 == code) {
                    LogManager.getInstance().notifyInfo(sectionId);
                    return new Pair<Integer, String>(200, msg);
                }
                return new Pair<Integer, String>(code, msg);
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
