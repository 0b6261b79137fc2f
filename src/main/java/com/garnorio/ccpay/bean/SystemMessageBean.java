package com.garnorio.ccpay.bean;

import org.json.JSONObject;

/**
 * A message of the platform to the player.
 */
public class SystemMessageBean {
    public String title;
    public String content;
    public long time;

    public SystemMessageBean(JSONObject json) {
        title = json.optString("title");
        content = json.optString("content");
        // A missing title or content reads as "", and a missing time as 0.
        time = json.optLong("time");
    }
}
