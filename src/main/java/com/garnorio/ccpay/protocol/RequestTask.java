package com.garnorio.ccpay.protocol;

import android.content.Context;

import com.garnorio.ccpay.queue.ApiRequest;
import com.garnorio.ccpay.queue.Pair;
import com.garnorio.ccpay.queue.RequestListener;
import com.garnorio.ccpay.util.DailyLoginLimiter;

import java.net.HttpURLConnection;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 同步当天的游戏时长记录（DailyLoginLimiter 计的秒数）
 */
public class RequestTask extends ApiRequest {

    public RequestTask(Context mContext, RequestListener d) {
        super(mContext, d);
        this.apiName = "v3.sdk.syncPlayRecord";
    }

    @Override
    public Object parseData(JSONObject jsonObject) {
        JSONObject object = jsonObject.optJSONObject(apiName);
        if (object == null) {
            return null;
        }
        // Success is reported as 200. A failure gives the server's code, or -1 when it gives none.
        return new Pair<>(object.optBoolean("isSuccess") ? HttpURLConnection.HTTP_OK : object.optInt("code", -1), object.optString("msg"));
    }

    @Override
    public void putParams(TreeMap<String, Object> treeMap) {
        // This reads the limiter's record as it stands when params are put, not when this request
        // was built.
        treeMap.put("play_date", DailyLoginLimiter.getInstance().getRecordDate());
        treeMap.put("play_seconds", DailyLoginLimiter.getInstance().getRecordCount());
    }
}
