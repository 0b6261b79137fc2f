package com.garnorio.ccpay.bean;

import org.json.JSONObject;

/**
 * A picture of a post.
 */
public class ImageBean {
    public String url;

    /**
     * json must not be null.
     */
    public ImageBean(JSONObject json) {
        url = json.optString("url");
    }
}
