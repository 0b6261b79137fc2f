package com.garnorio.ccpay.bean;

import com.garnorio.ccsdk.SdkUser;

import org.json.JSONObject;

/**
 * A user the server logged in or created: the session (uid, token) with its account and password.
 */
public class RegisterUserBean extends SdkUser {
    public String account;
    public String pwd;

    public RegisterUserBean(JSONObject results, String password) {
        super(results.optString("uid"), results.optString("token"));
        account = results.optString("account");
        // The pwd in the reply wins. The password the caller passed is kept only when the reply
        // has none.
        pwd = results.optString("pwd", password);
    }
}
