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
 * 快速注册：所给的账号和密码，或为空时由服务器生成；成功后保存账号
 */
public class AccountRegisterRequest extends ApiRequest {

    private final String account;
    private final String password;

    public AccountRegisterRequest(Context context, String account, String password, NetCallback callback) {
        super(context, callback);
        this.account = account;
        this.password = password;
        this.apiName = "v3.user.fastRegister";
    }

    @Override
    public Object parseData(JSONObject jsonObject) {
        try {
            JSONObject object = jsonObject.getJSONObject(apiName);
            if (object.getBoolean("isSuccess")) {
                RegisterUserBean user = new RegisterUserBean(object.getJSONObject("results"), password);
                // This saves the account and pwd held by the bean built from results, not the
                // fields passed in. The other register and login requests save the password field.
                AccountStorage.getInstance().saveLogin(mContext, user.account, user.pwd);
                return new Pair<>(200, user);
            }
            // Saving happens inside parseData, before any callback sees the result. A failure
            // saves nothing.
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
