package com.garnorio.ccpay.protocol;

import android.content.Context;

import com.garnorio.ccpay.queue.ApiRequest;
import com.garnorio.ccpay.queue.Pair;
import com.garnorio.ccpay.queue.RequestListener;
import com.garnorio.ccpay.util.DeviceInfo;

import java.net.HttpURLConnection;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 上传日志（崩溃信息）
 */
public class PostLogProtocol extends ApiRequest {

    private final String log;

    public PostLogProtocol(Context mContext, String log, RequestListener d) {
        super(mContext, d);
        this.log = log;
        this.apiName = "reportLog.developGame.uploadLog";
    }

    @Override
    public Object parseData(JSONObject jsonObject) {
        JSONObject object = jsonObject.optJSONObject(apiName);
        // If the answer has no object under the api name, this returns null instead of a pair.
        if (object == null) {
            return null;
        }
        // Success is reported as 200. A failure carries the server's code, or -1 when it gives
        // none, along with msg as sent.
        return new Pair<>(object.optBoolean("isSuccess") ? HttpURLConnection.HTTP_OK : object.optInt("code", -1), object.optString("msg"));
    }

    @Override
    public void putParams(TreeMap<String, Object> treeMap) {
        // The log is tagged with the running app's package name and the version name DeviceInfo
        // gives for it.
        treeMap.put("report_package_name", mContext.getPackageName());
        treeMap.put("report_version_name", DeviceInfo.getVersionName(mContext));
        treeMap.put("log", log);
    }

    @Override
    public boolean needsHeaders() {
        return false;
    }

    /**
     * Sent from a crashing thread or a plain one, which has no looper for answers.
     */
    @Override
    public boolean isSynchronous() {
        return true;
    }
}
