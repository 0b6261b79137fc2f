package com.garnorio.ccpay.queue.request;

import android.content.Context;

import com.garnorio.ccpay.bean.RegisterUserBean;
import com.garnorio.ccpay.queue.ApiRequest;
import com.garnorio.ccpay.queue.NetCallback;
import com.garnorio.ccpay.queue.Pair;
import com.garnorio.ccpay.util.AccountStorage;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 一键注册的轮询：服务器收到该短信后创建账号并返回账号和密码；失败码 10105 的消息带 "10105==" 前缀，轮询就此结束
 */
public class SmsRegisterRequest extends ApiRequest {

    /**
     * The three values go to the server unchanged, under the keys in putParams.
     */
    private final String phone;
    private final String smsContent;
    private final String smsType;

    public SmsRegisterRequest(Context context, String phone, String smsContent, String smsType, NetCallback callback) {
        super(context, callback);
        this.phone = phone;
        this.smsContent = smsContent;
        this.smsType = smsType;
        this.apiName = "v3.user.smsRegister";
    }

    /**
     * On success the new account and password are saved as the last login before the caller gets
     * 200. Any parse error is printed and gives null.
     */
    @Override
    public Object parseData(JSONObject jsonObject) {
        try {
            JSONObject object = jsonObject.getJSONObject(apiName);
            if (object.getBoolean("isSuccess")) {
                RegisterUserBean user = new RegisterUserBean(object.getJSONObject("results"), null);
                AccountStorage.getInstance().saveLogin(mContext, user.account, user.pwd);
                return new Pair<>(200, user);
            }
            // A missing code reads as -1. Only 10105 gets the prefix, so a caller can pick out
            // that failure from the message alone.
            int code = object.optInt("code", -1);
            String msg = object.optString("msg");
            return new Pair<>(code, code == 10105 ? "10105==" + msg : msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void putParams(TreeMap<String, Object> treeMap) {
        treeMap.put("phone", phone);
        treeMap.put("sms_content", smsContent);
        treeMap.put("sms_type", smsType);
    }
}
