/*
 * Fetches an image upload token and caches it in a private SharedPreferences file. Other code can
 * then read the token and its key prefix through the static getters without a new request. On
 * success parseData saves uploadToken and keyPrefix, but only when results is a JSON object, and
 * then returns the raw results text. The request adds no parameters.
 */
package com.garnorio.ccpay.protocol;

import android.content.Context;
import android.content.SharedPreferences;

import com.garnorio.ccpay.queue.ApiRequest;
import com.garnorio.ccpay.queue.Pair;
import com.garnorio.ccpay.queue.RequestListener;

import java.net.HttpURLConnection;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 获取用户上传token
 */
public class CdnUploadTokenProtocol extends ApiRequest {

    public CdnUploadTokenProtocol(Context mContext, RequestListener d) {
        super(mContext, d);
        this.apiName = "v3.cdn.getImageUploadToken";
    }

    /**
     * Returns an empty string until saveUploadToken has stored a value. getUploadPath behaves the
     * same way for the path.
     */
    public static final String getUploadToken(Context mContext) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("ProtocolCdnGetImageUploadToken", Context.MODE_PRIVATE);
        return sharedPreferences.getString("token", "");
    }

    public static final String getUploadPath(Context mContext) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("ProtocolCdnGetImageUploadToken", Context.MODE_PRIVATE);
        return sharedPreferences.getString("path", "");
    }

    public static final void saveUploadToken(Context mContext, final String token) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("ProtocolCdnGetImageUploadToken", Context.MODE_PRIVATE);
        // commit writes synchronously, so the value can be read back as soon as this returns.
        sharedPreferences.edit().putString("token", token).commit();
    }

    public static final void saveUploadPath(Context mContext, final String path) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("ProtocolCdnGetImageUploadToken", Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("path", path).commit();
    }

    @Override
    public Object parseData(JSONObject jsonObject) {
        Object data = null;
        try {
            JSONObject object = jsonObject.getJSONObject(apiName);
            String msg = object.getString("msg");
            // This read happens before isSuccess is checked, so a reply without results throws
            // even when it failed, and data stays null.
            String results = object.getString("results");
            boolean isSuccess = object.getBoolean("isSuccess");
            if (isSuccess) {
                // optJSONObject gives null when results is not an object, and then the cached
                // token and path are left as they were.
                JSONObject resultsObject = object.optJSONObject("results");
                if (resultsObject != null){
                    // If uploadToken is missing nothing is saved. If only keyPrefix is missing the
                    // token is saved without the path. In both cases the exception leaves data
                    // null.
                    saveUploadToken(mContext, resultsObject.getString("uploadToken"));
                    saveUploadPath(mContext, resultsObject.getString("keyPrefix"));
                }
                data = new Pair<>(HttpURLConnection.HTTP_OK, results);
            } else {
                // Failure reports -1 with the server's msg.
                data = new Pair<>(-1, msg);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public void putParams(TreeMap<String, Object> treeMap) {
    }
}
