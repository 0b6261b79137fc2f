package com.garnorio.ccpay.queue.protocol;

import android.content.Context;

import com.garnorio.ccpay.bean.RegisterUserBean;
import com.garnorio.ccpay.queue.ApiRequest;
import com.garnorio.ccpay.queue.NetCallback;
import com.garnorio.ccpay.queue.Pair;
import com.garnorio.ccpay.util.AccountStorage;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 手机号注册：手机号、短信验证码和密码；成功后保存账号
 */
public class RegisterRequest extends ApiRequest {

    private final String phone;
    private final String securityCode;
    private final String password;

    public RegisterRequest(Context context, String phone, String securityCode, String password, NetCallback callback) {
        super(context, callback);
        this.phone = phone;
        this.securityCode = securityCode;
        this.password = password;
        this.apiName = "v3.user.phoneRegister";
    }

    @Override
    public Object parseData(JSONObject jsonObject) {
        try {
            JSONObject object = jsonObject.getJSONObject(apiName);
            if (object.getBoolean("isSuccess")) {
                RegisterUserBean user = new RegisterUserBean(object.getJSONObject("results"), password);
                // This saves the password as typed, paired with the account read from results
                // rather than the phone sent.
                AccountStorage.getInstance().saveLogin(mContext, user.account, password);
                return new Pair<>(200, user);
            }
            // A missing msg on failure, or missing results on success, throws. The request then
            // answers null and saves nothing.
            return new Pair<>(object.optInt("code", -1), object.getString("msg"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void putParams(TreeMap<String, Object> treeMap) {
        treeMap.put("phone", phone);
        treeMap.put("verify_code", securityCode);
        treeMap.put("password", password);
    }
}
