package com.garnorio.ccpay.bean;

import org.json.JSONObject;

/**
 * A pinned post of a section: its id and title.
 */
public class DownloadRecord {
    public String subjectId;
    public String title;

    /**
     * Missing keys leave empty strings.
     */
    public DownloadRecord(JSONObject json) {
        subjectId = json.optString("subjectId");
        title = json.optString("title");
    }
}
