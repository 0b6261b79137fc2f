package com.garnorio.ccpay.queue.request;

import android.content.Context;

import com.garnorio.ccpay.bean.RegisterInfoBean;
import com.garnorio.ccpay.queue.ApiRequest;
import com.garnorio.ccpay.queue.NetCallback;
import com.garnorio.ccpay.queue.Pair;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 获取一键注册（短信注册）的配置
 */
public class RegisterInfoRequest extends ApiRequest {

    public RegisterInfoRequest(Context context, NetCallback callback) {
        super(context, callback);
        this.apiName = "v3.user.registerInfo";
    }

    @Override
    public Object parseData(JSONObject jsonObject) {
        try {
            JSONObject object = jsonObject.getJSONObject(apiName);
            // A failure answer without msg, or a success without results, falls to the catch and
            // returns null.
            if (object.getBoolean("isSuccess")) {
                return new Pair<>(200, new RegisterInfoBean(object.getJSONObject("results")));
            }
            return new Pair<>(object.optInt("code", -1), object.getString("msg"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void putParams(TreeMap<String, Object> treeMap) {
    }
}
