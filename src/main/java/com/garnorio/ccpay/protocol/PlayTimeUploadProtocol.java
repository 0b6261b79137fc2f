/*
 * Reports accumulated play time together with any stored crash log. Both values live in one
 * private SharedPreferences file. The constructor reads the stored error log to set crashFlag, and
 * postRequest clears both stored values before sending, so a later call does not send them again.
 * Nothing is sent when playTime is 0 or the network is unavailable. The parameters also carry app
 * version, device and system details.
 */
package com.garnorio.ccpay.protocol;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.text.TextUtils;

import com.garnorio.ccpay.queue.ApiCallback;
import com.garnorio.ccpay.queue.ApiRequest;
import com.garnorio.ccpay.queue.Pair;
import com.garnorio.ccpay.util.DeviceInfo;
import com.garnorio.ccpay.util.Logger;
import com.garnorio.ccpay.util.NetworkUtils;
import com.garnorio.ccpay.util.SystemUiUtil;

import java.net.HttpURLConnection;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 上传用户在游戏中的游戏时长
 */
@TargetApi(9)
public class PlayTimeUploadProtocol extends ApiRequest {
    /**
     * 游戏时长
     */
    long playTime;
    /**
     * 错误日志
     */
    public String msg;
    /**
     * 是否crash过
     */
    public int crashFlag;

    public PlayTimeUploadProtocol(Context mContext, long playTime, ApiCallback d) {
        super(mContext, d);
        // The log is read here, at construction. A log saved between construction and postRequest
        // is not sent, and postRequest then clears it.
        msg = getErrorLog(mContext);
        // crashFlag is 1 for any non-empty log and 0 otherwise.
        crashFlag = TextUtils.isEmpty(msg) ? 0 : 1;
        this.playTime = playTime;
        this.apiName = "reportLog.developGame.uploadUserPlayLog";
    }

    public static long getPlayTime(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ProtocolUploadUserPlayLogNet", Context.MODE_PRIVATE);
        // Defaults to 0 when nothing is stored, which postRequest treats as nothing to upload.
        long playTime = sharedPreferences.getLong("play_time", 0);
        return playTime;
    }

    public static void uploadPlayTime(Context context, long playTime) {
        // Each call builds a fresh protocol with a new UploadPlayLogCallback. postRequest may
        // return without sending anything.
        new PlayTimeUploadProtocol(context, playTime, new UploadPlayLogCallback())
                .postRequest();
    }

    public static void savePlayTime(Context context, long playTime) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ProtocolUploadUserPlayLogNet", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        // apply writes to disk asynchronously but updates the in-memory value at once, so the
        // read-back log below already sees the new value.
        editor.putLong("play_time", playTime).apply();
        Logger.info("readPlayTime(context) >>>> " + getPlayTime(context));
    }

    public static String getErrorLog(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ProtocolUploadUserPlayLogNet", Context.MODE_PRIVATE);
        String errorLog = sharedPreferences.getString("error", "");
        return errorLog;
    }

    public static void saveErrorLog(Context context, String errorLog) {
        Logger.info("log):" + errorLog);
        SharedPreferences sharedPreferences = context.getSharedPreferences("ProtocolUploadUserPlayLogNet", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();

        // Same apply behavior as savePlayTime, so the following read-back reflects errorLog.
        editor.putString("error", errorLog).apply();
        Logger.info("readErrorLog(context):" + getErrorLog(context));
    }

    @Override
    public Object parseData(JSONObject jsonObject) {
        // The opt methods make malformed replies yield null or defaults instead of throwing. A
        // failure without a code is reported as -1.
        JSONObject object = jsonObject.optJSONObject(apiName);
        if (object == null) {
            return null;
        }
        String msg = object.optString("msg");
        if (object.optBoolean("isSuccess")) {
            return new Pair<>(HttpURLConnection.HTTP_OK, msg);
        }
        return new Pair<>(object.optInt("code", -1), msg);
    }

    @Override
    public void putParams(TreeMap treeMap) {
        treeMap.put("report_package_name", mContext.getPackageName());
        treeMap.put("report_version_code", DeviceInfo.getVersionCode(mContext));
        treeMap.put("report_version_name", DeviceInfo.getVersionName(mContext));
        String manufacturer = Build.MANUFACTURER;
        // An empty or null manufacturer is sent as "unknown"; the model is handled the same way.
        manufacturer = TextUtils.isEmpty(manufacturer) ? "unknown" : manufacturer;
        treeMap.put("report_manufacturer", manufacturer);
        String model = Build.MODEL;
        model = TextUtils.isEmpty(model) ? "unknown" : model;
        treeMap.put("report_model_name", model);
        treeMap.put("report_os_version", Build.VERSION.RELEASE);
        String currentSystemName = SystemUiUtil.getSystemUiName();
        // Caps the system UI name at 64 characters; a 70-character name keeps only its first 64.
        if (currentSystemName.length() > 64) {
            currentSystemName = currentSystemName.substring(0, 64);
        }
        treeMap.put("system_ui_name", currentSystemName);
        treeMap.put("play_time", playTime);
        treeMap.put("crash_flag", crashFlag);
        // msg here is the field read in the constructor, not a server message.
        treeMap.put("crash_bug_log", msg);
    }

    @Override
    public void postRequest() {
        Logger.info("playTime >>>> " + playTime);
        Logger.info("playTime >>>> " + NetworkUtils.isNetworkAvailable(mContext));
        // Both checks run before any stored value is touched, so a skipped upload keeps its data
        // for a later attempt.
        if (playTime == 0 || !NetworkUtils.isNetworkAvailable(mContext)) {
            return;
        }
        // Stored values are reset before the base request runs, so they are cleared whether or not
        // the upload later succeeds.
        savePlayTime(mContext, 0);
        saveErrorLog(mContext, "");
        super.postRequest();
    }

    @Override
    public boolean needsHeaders() {
        return false;
    }
}
