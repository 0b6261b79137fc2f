package com.garnorio.ccpay.bean;

import org.json.JSONObject;

/**
 * One change of the player's platform money: what it was, the amount, the balance after it, when,
 * and the order it belongs to.
 */
public class ChangeLogBean {
    public String title;
    public String type;
    public String amount;
    public String balance;
    public String orderCode;
    public long time;

    /**
     * Missing keys give empty strings and a time of 0.
     */
    public ChangeLogBean(JSONObject json) {
        title = json.optString("title");
        type = json.optString("type");
        // Kept as the server's text, which the log shows unchanged.
        amount = json.optString("amount");
        balance = json.optString("balance");
        orderCode = json.optString("orderCode");
        time = json.optLong("time");
    }
}
