package com.garnorio.ccpay.bean;

import org.json.JSONObject;

/**
 * A reply in a comment's floor: its author, the user it answers (if any), text and time.
 */
public class ReplyBean {
    public String commentId;
    public String userId;
    public String userName;
    /**
     * replyUserId and replyUserName read as "" when the reply answers the comment itself rather
     * than a user.
     */
    public String replyUserId;
    public String replyUserName;
    public String content;
    public long time;

    public ReplyBean(JSONObject json) {
        commentId = json.optString("commentId");
        userId = json.optString("userId");
        userName = json.optString("userName");
        replyUserId = json.optString("replyUserId");
        replyUserName = json.optString("replyUserName");
        content = json.optString("content");
        // A missing time reads as 0, and missing text fields read as "".
        time = json.optLong("time");
    }
}
