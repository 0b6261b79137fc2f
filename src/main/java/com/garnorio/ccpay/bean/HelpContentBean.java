package com.garnorio.ccpay.bean;

import org.json.JSONObject;

/**
 * One section of a help answer: an optional title and its text.
 */
public class HelpContentBean {
    public String title;
    public String content;

    public HelpContentBean(JSONObject json) {
        // Missing keys give empty strings.
        title = json.optString("title");
        content = json.optString("content");
    }
}
