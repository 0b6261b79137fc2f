package com.garnorio.ccpay.bean;

import org.json.JSONObject;

/**
 * A coupon of the player: what it takes off (amount, or the name the coupon list shows), the game
 * it is for, the least pay it needs, until when it holds, and its state (0 valid, 1 soon out of
 * date, 2 out of date).
 */
public class CouponBean {
    public String code;
    public String couponName;
    public String amount;
    public String packageTitle;
    public String limitAmount;
    public String rate;
    public String validTime;
    public long time;
    public int status;

    public CouponBean(JSONObject json) {
        code = json.optString("code");
        couponName = json.optString("couponName");
        amount = json.optString("amount");
        packageTitle = json.optString("packageTitle");
        limitAmount = json.optString("limitAmount");
        rate = json.optString("rate");
        // optString turns a JSON null into the text "null", which the coupon adapter treats as
        // having no valid time.
        validTime = json.optString("validTime");
        time = json.optLong("time");
        status = json.optInt("status");
    }
}
