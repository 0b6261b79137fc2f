package com.garnorio.ccpay.bean;

import org.json.JSONObject;

/**
 * How the server registers a new account by SMS: the number and text of the SMS to send and how
 * long to wait for it, and which notice the login form shows.
 */
public class RegisterInfoBean {
    /**
     * "normal" when one-tap SMS registration is open.
     */
    public String registerType;
    public String smsType;
    public int retryTimes;
    public String smsPhone;
    public String smsContent;
    private boolean sendSms;
    private boolean defaultLoginNotice;

    public RegisterInfoBean(JSONObject results) {
        registerType = results.optString("registerType");
        // When the reply has no smsType, it reads as "send_sms".
        smsType = results.optString("smsType", "send_sms");
        // A missing retryTimes, or one that is not a number, falls back to 30.
        retryTimes = results.optInt("retryTimes", 30);
        smsPhone = results.optString("smsPhone");
        smsContent = results.optString("smsContent");
        // Both flags stay on unless the reply explicitly holds false for them.
        sendSms = results.optBoolean("sendSms", true);
        defaultLoginNotice = results.optBoolean("defaultLoginNotice", true);
    }

    public boolean isSendSms() {
        return sendSms;
    }

    public boolean useDefaultLoginNotice() {
        return defaultLoginNotice;
    }
}
