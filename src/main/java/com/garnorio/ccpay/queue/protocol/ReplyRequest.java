package com.garnorio.ccpay.queue.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.garnorio.ccpay.bean.ReplyBean;
import com.garnorio.ccpay.queue.ApiRequest;
import com.garnorio.ccpay.queue.NetCallback;
import com.garnorio.ccpay.queue.Pair;

import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 回复：to a post (a new comment) or to a comment (a reply in its floor, maybe answering a user),
 * with text and uploaded pictures' ids; answers the new reply.
 */
public class ReplyRequest extends ApiRequest {

    private final String targetId;
    private final String replyUserId;
    private final String content;
    private final List<String> imageIds;

    public ReplyRequest(Context context, String targetId, String replyUserId, String content, List<String> imageIds,
                        NetCallback callback) {
        super(context, callback);
        this.targetId = targetId;
        this.replyUserId = replyUserId;
        this.content = content;
        this.imageIds = imageIds;
        this.apiName = "v3.forum.reply";
    }

    @Override
    public Object parseData(JSONObject jsonObject) {
        try {
            JSONObject object = jsonObject.getJSONObject(apiName);
            if (object.getBoolean("isSuccess")) {
                return new Pair<>(200, new ReplyBean(object.getJSONObject("results")));
            }
            return new Pair<>(object.optInt("code", -1), object.getString("msg"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void putParams(TreeMap<String, Object> treeMap) {
        treeMap.put("target_id", targetId);
        // replyUserId is put even when no user is answered. Its value is then whatever the caller
        // passed.
        treeMap.put("reply_user_id", replyUserId);
        treeMap.put("content", content);
        // Picture ids go as one comma-joined string: ["7", "9"] becomes "7,9". A null or empty
        // list gives an empty string.
        treeMap.put("image_ids", imageIds == null ? "" : TextUtils.join(",", imageIds));
    }
}
