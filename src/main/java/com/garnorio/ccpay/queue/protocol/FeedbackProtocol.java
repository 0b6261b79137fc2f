package com.garnorio.ccpay.queue.protocol;

import android.content.Context;

import com.garnorio.ccpay.queue.ApiRequest;
import com.garnorio.ccpay.queue.NetCallback;
import com.garnorio.ccpay.queue.Pair;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 提交反馈：内容，联系方式的类型（phone、qq 或空）和联系方式；msg 是服务器的回复
 */
public class FeedbackProtocol extends ApiRequest {

    private final String content;
    private final String contactType;
    private final String contact;
    public String msg;

    public FeedbackProtocol(Context context, String content, String contactType, String contact, NetCallback callback) {
        super(context, callback);
        this.content = content;
        this.contactType = contactType;
        this.contact = contact;
        this.apiName = "v3.sdk.feedback";
    }

    @Override
    public Object parseData(JSONObject jsonObject) {
        try {
            JSONObject object = jsonObject.getJSONObject(apiName);
            // msg is set before the success check, so it holds the server's reply either way. It
            // stays null if apiName or msg is missing.
            msg = object.getString("msg");
            return new Pair<>(object.getBoolean("isSuccess") ? 200 : object.optInt("code", -1), msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void putParams(TreeMap<String, Object> treeMap) {
        treeMap.put("content", content);
        treeMap.put("contact_type", contactType);
        treeMap.put("contact", contact);
    }
}
