/*
 * Builds the request for the activity message endpoint and parses its reply. The package id is its
 * only parameter. The reply found under the key equal to apiName becomes a Pair of a status and an
 * ActivityMessageBean.
 */
package com.garnorio.ccpay.protocol;

import android.content.Context;

import com.garnorio.ccpay.bean.ActivityMessageBean;
import com.garnorio.ccpay.queue.ApiRequest;
import com.garnorio.ccpay.queue.Pair;
import com.garnorio.ccpay.queue.RequestListener;
import com.garnorio.ccpay.util.ChannelUtil;

import java.net.HttpURLConnection;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 平台公告获取
 */
public class ActivityMessageProtocol extends ApiRequest {

    public ActivityMessageProtocol(Context mContext, RequestListener d) {
        super(mContext, d);
        // parseData reads the reply from the JSON object keyed by this same name, so it must match
        // the server's reply key.
        this.apiName = "v3.sdk.activityMsg";
    }

    @Override
    public Object parseData(JSONObject jsonObject) {

        Object data = null;
        try {
            // A missing key or wrong type throws here or below, is caught, and leaves data null,
            // so the caller gets null rather than a Pair.
            final JSONObject object = jsonObject.getJSONObject(apiName);
            final boolean isSuccess = object.getBoolean("isSuccess");
            if (isSuccess) {
                final JSONObject results = object.getJSONObject("results");
                final ActivityMessageBean bean = new ActivityMessageBean(results);
                // Success is tagged 200 (HttpURLConnection.HTTP_OK) and carries the bean built
                // from the results object.
                data = new Pair<>(HttpURLConnection.HTTP_OK, bean);
            } else {
                // Failure carries -1 and an empty message, because the server's msg is not read.
                data = new Pair<>(-1, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public void putParams(TreeMap<String, Object> treeMap) {
        String packageID= ChannelUtil.getPackageId(mContext);
        treeMap.put("package_id", packageID);
    }
}
