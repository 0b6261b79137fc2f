package com.garnorio.ccpay.bean;

import org.json.JSONObject;

/**
 * A comment on a post: its author, text, praise, how many replies its floor holds, and whether it
 * was deleted.
 */
public class CommentBean {
    public String commentId;
    public String subjectId;
    public String parentId;
    public String userId;
    public String userName;
    public String content;
    public long time;
    public int praiseCount;
    public boolean praised;
    public int replyCount;
    public boolean deleted;

    /**
     * Missing keys give empty strings, zero counts and false flags.
     */
    public CommentBean(JSONObject json) {
        commentId = json.optString("commentId");
        subjectId = json.optString("subjectId");
        parentId = json.optString("parentId");
        userId = json.optString("userId");
        userName = json.optString("userName");
        content = json.optString("content");
        time = json.optLong("time");
        praiseCount = json.optInt("praiseCount");
        praised = json.optBoolean("praised");
        // Passed on as text when the comment's floor is opened.
        replyCount = json.optInt("replyCount");
        deleted = json.optBoolean("deleted");
    }
}
