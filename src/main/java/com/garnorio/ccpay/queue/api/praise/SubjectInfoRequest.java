package com.garnorio.ccpay.queue.api.praise;

import android.content.Context;

import com.garnorio.ccpay.bean.DownloadItem;
import com.garnorio.ccpay.queue.ApiRequest;
import com.garnorio.ccpay.queue.NetCallback;
import com.garnorio.ccpay.queue.Pair;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 帖子详情
 */
public class SubjectInfoRequest extends ApiRequest {

    private final String id;

    public SubjectInfoRequest(Context context, String id, NetCallback callback) {
        super(context, callback);
        this.id = id;
        this.apiName = "v3.forum.subjectInfo";
    }

    @Override
    public Object parseData(JSONObject jsonObject) {
        try {
            // A missing msg on failure, or missing results on success, throws. The exception is
            // printed and swallowed, and null is returned instead of a pair.
            JSONObject object = jsonObject.getJSONObject(apiName);
            if (object.getBoolean("isSuccess")) {
                return new Pair<>(200, new DownloadItem(object.getJSONObject("results")));
            }
            return new Pair<>(object.optInt("code", -1), object.getString("msg"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void putParams(TreeMap<String, Object> treeMap) {
        treeMap.put("subject_id", id);
    }
}
