package com.garnorio.ccpay.forum.praise;

import android.content.Context;

import com.garnorio.ccpay.queue.ApiRequest;
import com.garnorio.ccpay.queue.Pair;
import com.garnorio.ccpay.queue.RequestListener;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 点赞帖子；已赞过（10001）也算赞过
 */
public class SubjectPraiseTask extends ApiRequest {

    private final String subjectId;

    public SubjectPraiseTask(Context context, String subjectId, RequestListener listener) {
        super(context, listener);
        this.subjectId = subjectId;
        apiName = "v3.forum.subjectPraise";
    }

    @Override
    public Object parseData(JSONObject data) {
        try {
            JSONObject object = data.getJSONObject(apiName);
            // optInt yields 0 when the code is missing, so a missing code is never read as 10001.
            int code = object.optInt("code");
            // Both are a praise; the second tells whether it is a new one, to be counted.
            if (object.getBoolean("isSuccess") || code == 10001) {
                return new Pair<Integer, Boolean>(200, code != 10001);
            }
            // Any other failure carries the server's code and msg, and throws when msg is absent.
            return new Pair<Integer, String>(code, object.getString("msg"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Parse errors, such as a missing apiName object, end here.
        return DEFAULT_ERROR;
    }

    @Override
    public void putParams(TreeMap<String, Object> params) {
        params.put("subject_id", subjectId);
    }
}
