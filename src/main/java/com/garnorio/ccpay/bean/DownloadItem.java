package com.garnorio.ccpay.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A forum post (the name is the maker's): its author, title and text, section, pictures or video,
 * praise and reply counts, and when it was posted and last answered. viewType: 0 text, 1 pictures,
 * 2 video.
 */
public class DownloadItem {
    public String subjectId;
    public String userId;
    /**
     * Never null. A post without a user object keeps these fields at null and 0.
     */
    public User user = new User();
    public String title;
    public String content;
    /**
     * Never null. A post without a plate object leaves id and name null.
     */
    public Plate plate = new Plate();
    public boolean essence;
    public int praiseCount;
    public boolean praised;
    public int replyCount;
    public long createTime;
    public long lastTime;
    public List<ImageBean> images = new ArrayList<ImageBean>();
    public String videoCover;
    public String videoUrl;
    public int viewType;

    public static class User {
        public int level;
        public String avatar;
        public String displayName;
        public String rank;
        public boolean verified;
    }

    public static class Plate {
        public String id;
        public String name;
    }

    public DownloadItem(JSONObject json) {
        subjectId = json.optString("subjectId");
        userId = json.optString("userId");
        JSONObject author = json.optJSONObject("user");
        if (author != null) {
            user.level = author.optInt("level");
            user.avatar = author.optString("avatar");
            user.displayName = author.optString("displayName");
            user.rank = author.optString("rank");
            user.verified = author.optBoolean("verified");
        }
        title = json.optString("title");
        content = json.optString("content");
        JSONObject section = json.optJSONObject("plate");
        if (section != null) {
            plate.id = section.optString("id");
            plate.name = section.optString("name");
        }
        essence = json.optBoolean("essence");
        praiseCount = json.optInt("praiseCount");
        praised = json.optBoolean("praised");
        replyCount = json.optInt("replyCount");
        createTime = json.optLong("createTime");
        lastTime = json.optLong("lastTime");
        JSONArray pictures = json.optJSONArray("images");
        // A missing images array adds no pictures.
        for (int i = 0; pictures != null && i < pictures.length(); i++) {
            images.add(new ImageBean(pictures.optJSONObject(i)));
        }
        videoCover = json.optString("videoCover");
        videoUrl = json.optString("videoUrl");
        // Must run after images and videoUrl are read. Video wins over pictures: a post with both
        // is 2; no video and 3 pictures give 1.
        viewType = !videoUrl.isEmpty() ? 2 : images.isEmpty() ? 0 : 1;
    }
}
