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
 * 账号密码登录；成功后保存账号
 */
public class LoginRequest extends ApiRequest {

    private final String account;
    private final String password;

    public LoginRequest(Context context, String account, String password, NetCallback callback) {
        super(context, callback);
        this.account = account;
        this.password = password;
        this.apiName = "v3.user.login";
    }

    @Override
    public Object parseData(JSONObject jsonObject) {
        try {
            JSONObject object = jsonObject.getJSONObject(apiName);
            if (object.getBoolean("isSuccess")) {
                RegisterUserBean user = new RegisterUserBean(object.getJSONObject("results"), password);
                // This saves the password as typed, paired with the account read from results
                // rather than the account sent. It happens before any callback runs.
                AccountStorage.getInstance().saveLogin(mContext, user.account, password);
                return new Pair<>(200, user);
            }
            // A missing msg on failure throws and gives null instead of a pair.
            return new Pair<>(object.optInt("code", -1), object.getString("msg"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void putParams(TreeMap<String, Object> treeMap) {
        treeMap.put("account", account);
        treeMap.put("password", password);
    }
}
