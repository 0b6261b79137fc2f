/*
 * The server stand-in's community (part of ApiServer): sections and who follows them, posts,
 * comments and their floors, praise (each answer says whether the asking user praised the item),
 * search; lists answer a page at a time.
 */
package com.garnorio.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Forum {
    /** The posts, newest first; each has a plate.id naming its section. */
    public final List<JSONObject> posts = new ArrayList<JSONObject>();
    /** The pinned posts of each section. */
    public final Map<String, List<JSONObject>> pinned = new HashMap<String, List<JSONObject>>();
    /** The comments, in the order they came; each has a subjectId. */
    public final List<JSONObject> comments = new ArrayList<JSONObject>();
    /** The replies of each comment's floor, oldest first. */
    public final Map<String, List<JSONObject>> floors = new HashMap<String, List<JSONObject>>();
    /** "section uid" pairs of who follows what. */
    public final Set<String> follows = new HashSet<String>();
    /** "id uid" pairs of what each user praised. */
    public final Set<String> praises = new HashSet<String>();
    /** The uploaded pictures by id. */
    public final Map<String, byte[]> images = new HashMap<String, byte[]>();

    Forum(ApiServer server) {
        server.register("v3.forum.subjectList", call -> seenBy(Centre.page(inSection(call.get("section_id")), call), "subjectId", call));
        server.register("v3.forum.subjectRecord", call -> seenBy(Centre.page(pinned.getOrDefault(call.get("section_id"), new ArrayList<JSONObject>()), call), "subjectId", call));
        server.register("v3.forum.subjectInfo", call -> seenBy(find(posts, "subjectId", call.get("subject_id")), "subjectId", call));
        server.register("v3.forum.subjectComments", call -> {
            List<JSONObject> found = new ArrayList<JSONObject>();
            for (JSONObject comment : comments) {
                if (comment.getString("subjectId").equals(call.get("subject_id"))) {
                    found.add(comment);
                }
            }
            return seenBy(Centre.page(found, call), "commentId", call);
        });
        server.register("v3.forum.commentInfo", call -> seenBy(find(comments, "commentId", call.get("comment_id")), "commentId", call));
        server.register("v3.forum.commentFloor", call -> Centre.page(floors.getOrDefault(call.get("comment_id"), new ArrayList<JSONObject>()), call));
        server.register("v3.forum.search", call -> {
            String keyword = call.get("keyword");
            List<JSONObject> found = new ArrayList<JSONObject>();
            for (JSONObject post : inSection(call.get("section_id"))) {
                if (post.getString("title").contains(keyword) || post.getString("content").contains(keyword)
                        || post.getJSONObject("user").getString("displayName").equals(keyword)) {
                    found.add(post);
                }
            }
            return seenBy(Centre.page(found, call), "subjectId", call);
        });
        server.register("v3.forum.subjectCommentPraise", call -> praise(comments, "commentId", call.get("comment_id"), call));
        server.register("v3.forum.subjectPraise", call -> praise(posts, "subjectId", call.get("subject_id"), call));
        server.register("v3.user.addFollowForumSectionApp", call -> {
            if (!follows.add(call.get("section_id") + " " + call.get("user_id"))) {
                throw new ApiServer.Failure(20, "已关注");
            }
            call.msg = "关注成功";
            return "";
        });
        server.register("v3.user.cancelFollowForumSectionApp", call -> {
            if (!follows.remove(call.get("section_id") + " " + call.get("user_id"))) {
                throw new ApiServer.Failure(8, "未关注");
            }
            call.msg = "已取消关注";
            return "";
        });
        server.register("v3.file.uploadImage", call -> {
            byte[] image = call.files.get("image");
            if (image == null || image.length == 0) {
                throw new ApiServer.Failure(-1, "没有图片");
            }
            String id = "I" + (images.size() + 1);
            images.put(id, image);
            return new JSONObject().put("id", id).put("previewUrl", "http://127.0.0.1:" + ApiServer.PORT + "/img/" + id);
        });
        server.register("v3.forum.reply", call -> {
            String author = server.accounts.nameOf(call.get("user_id"));
            String target = call.get("target_id");
            String content = call.get("content");
            if (!call.get("image_ids").isEmpty()) {
                content += " [图片:" + call.get("image_ids") + "]";
            }
            if (floors.containsKey(target) || comments.stream().anyMatch(c -> c.optString("commentId").equals(target))) {
                JSONObject reply = addReply(target, author, content);
                String to = call.get("reply_user_id");
                if (!to.isEmpty()) {
                    reply.put("replyUserId", to).put("replyUserName", to.startsWith("u-") ? to.substring(2) : to);
                }
                return reply;
            }
            return addComment(target, "C" + (comments.size() + 1), author, content, System.currentTimeMillis());
        });
        server.register("v3.user.hasFollowForumSectionApp", call -> follows.contains(call.get("section_id") + " " + call.get("user_id")) ? 1 : 0);
    }

    private List<JSONObject> inSection(String sectionId) throws Exception {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject post : posts) {
            if (post.getJSONObject("plate").getString("id").equals(sectionId)) {
                found.add(post);
            }
        }
        return found;
    }

    private static JSONObject find(List<JSONObject> rows, String key, String id) throws ApiServer.Failure {
        for (JSONObject row : rows) {
            if (row.optString(key).equals(id)) {
                return row;
            }
        }
        throw new ApiServer.Failure(-1, "内容不存在");
    }

    /** The rows as the asking user sees them: each says whether that user praised it. */
    private JSONArray seenBy(JSONArray rows, String key, ApiServer.Call call) throws Exception {
        JSONArray seen = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            seen.put(seenBy(rows.getJSONObject(i), key, call));
        }
        return seen;
    }

    private JSONObject seenBy(JSONObject row, String key, ApiServer.Call call) throws Exception {
        return new JSONObject(row.toString()).put("praised", praises.contains(row.optString(key) + " " + call.get("user_id")));
    }

    private Object praise(List<JSONObject> rows, String key, String id, ApiServer.Call call) throws Exception {
        JSONObject row = find(rows, key, id);
        if (!praises.add(id + " " + call.get("user_id"))) {
            throw new ApiServer.Failure(10001, "已经赞过了");
        }
        row.put("praiseCount", row.optInt("praiseCount") + 1);
        call.msg = "点赞成功";
        return String.valueOf(row.getInt("praiseCount"));
    }

    /** A post in the section: its author, title and text; pictures and a video are optional. */
    public JSONObject addPost(String sectionId, String subjectId, String author, String title, String content) throws Exception {
        JSONObject post = new JSONObject().put("subjectId", subjectId).put("userId", "u-" + author).put("title", title)
                .put("content", content).put("createTime", System.currentTimeMillis()).put("lastTime", System.currentTimeMillis())
                .put("user", new JSONObject().put("displayName", author).put("level", 3).put("rank", "玩家"))
                .put("plate", new JSONObject().put("id", sectionId).put("name", "毒药"));
        posts.add(0, post);
        return post;
    }

    /** A comment on the post, which counts it and its time. */
    public JSONObject addComment(String subjectId, String commentId, String author, String content, long time) throws Exception {
        JSONObject post = find(posts, "subjectId", subjectId);
        post.put("replyCount", post.optInt("replyCount") + 1).put("lastTime", Math.max(time, post.optLong("lastTime")));
        JSONObject comment = new JSONObject().put("commentId", commentId).put("subjectId", subjectId).put("userId", "u-" + author)
                .put("userName", author).put("content", content).put("time", time);
        comments.add(comment);
        return comment;
    }

    /** A reply in the comment's floor. */
    public JSONObject addReply(String commentId, String author, String content) throws Exception {
        JSONObject reply = new JSONObject().put("commentId", commentId).put("userId", "u-" + author).put("userName", author)
                .put("content", content).put("time", System.currentTimeMillis());
        floors.computeIfAbsent(commentId, k -> new ArrayList<JSONObject>()).add(reply);
        find(comments, "commentId", commentId).put("replyCount", floors.get(commentId).size());
        return reply;
    }
}
