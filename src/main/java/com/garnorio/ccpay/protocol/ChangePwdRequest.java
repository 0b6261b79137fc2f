package com.garnorio.ccpay.protocol;

import android.content.Context;

import com.garnorio.ccpay.queue.ApiRequest;
import com.garnorio.ccpay.queue.NetCallback;
import com.garnorio.ccpay.queue.Pair;

import java.net.HttpURLConnection;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 通过手机短信验证码重置密码
 */
public class ChangePwdRequest extends ApiRequest {

    private final String phone;
    private final String verifyCode;
    private final String newPassword;

    public ChangePwdRequest(Context context, String phone, String verifyCode, String newPassword, NetCallback callback) {
        super(context, callback);
        this.phone = phone;
        this.verifyCode = verifyCode;
        this.newPassword = newPassword;
        this.apiName = "v3.user.resetPassword";
    }

    @Override
    public Object parseData(JSONObject jsonObject) {
        // Stays null when the reply can't be parsed, so callers get null instead of a Pair.
        Object data = null;
        try {
            JSONObject object = jsonObject.getJSONObject(apiName);
            // getString throws when msg is missing, so even a successful reply without msg yields
            // null.
            String msg = object.getString("msg");
            if (object.getBoolean("isSuccess")) {
                data = new Pair<>(HttpURLConnection.HTTP_OK, msg);
            } else {
                // A failure without a code is reported as -1.
                data = new Pair<>(object.optInt("code", -1), msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public void putParams(TreeMap<String, Object> treeMap) {
        treeMap.put("phone", phone);
        treeMap.put("verify_code", verifyCode);
        treeMap.put("new_password", newPassword);
    }
}
