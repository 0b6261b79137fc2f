/*
 * Asks the server to send an SMS verification code to a phone number. The caller chooses the API
 * name, so one class serves several SMS endpoints. parseData returns 200 or -1 paired with the
 * server's msg.
 */
package com.garnorio.ccpay.protocol;

import android.content.Context;

import com.garnorio.ccpay.queue.ApiRequest;
import com.garnorio.ccpay.queue.Pair;
import com.garnorio.ccpay.queue.RequestListener;

import java.net.HttpURLConnection;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 请求发送短信验证码
 */
public class SendPhoneSmsProtocol extends ApiRequest {

    /**
     * 电话号码
     */
    private String phone;

    public SendPhoneSmsProtocol(Context mContext, final String apiName, final String phone, RequestListener d) {
        super(mContext, d);
        this.phone = phone;
        // The caller's apiName is also the key parseData reads the reply from.
        this.apiName = apiName;
    }

    @Override
    public Object parseData(JSONObject jsonObject) {
        Object data = null;
        try {
            JSONObject object = jsonObject.getJSONObject(apiName);
            String msg = object.getString("msg");
            boolean isSuccess = object.getBoolean("isSuccess");
            if (isSuccess) {
                data = new Pair<>(HttpURLConnection.HTTP_OK, msg);
            } else {
                // The server's code is not read, so every failure reports -1.
                data = new Pair<>(-1, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public void putParams(TreeMap<String, Object> treeMap) {
        String phoneName = "phone";
        // Only the update-phone endpoint names the parameter new_phone; every other apiName sends
        // it as phone.
        if ("v3.user.sendUpdatePhoneSms".equals(apiName)) {
            phoneName = "new_phone";
        }
        treeMap.put(phoneName, phone);
    }
}
