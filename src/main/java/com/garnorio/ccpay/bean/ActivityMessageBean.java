package com.garnorio.ccpay.bean;

import org.json.JSONObject;

/**
 * The platform notice from the server's results.
 */
public class ActivityMessageBean extends ActivityInfo {

    public ActivityMessageBean(JSONObject results) {
        title = results.optString("title");
        content = results.optString("content");
        imageUrl = results.optString("imageUrl");
        link = results.optString("link");
        openDefaultPage = results.optBoolean("openDefaultPage");
        // Defaults to true when the key is missing, while openDefaultPage defaults to false.
        primaryLabels = results.optBoolean("primaryLabels", true);
    }
}
