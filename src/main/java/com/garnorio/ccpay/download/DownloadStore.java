/*
 * Keeps a single download record in a private SharedPreferences file named after this class, one
 * key per DownloadInfo field. Only one download is stored at a time: save overwrites every key,
 * and a blank download_url means nothing is stored. markPaused and clearUrl each rewrite just one
 * key.
 */
package com.garnorio.ccpay.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.garnorio.ccpay.sdk.SDK;

/**
 * Manages storing of active download data to the app's
 * preferences so we can resume our downloads when the
 * app restarts.
 */
public class DownloadStore {
    /**
     * 获取下载信息
     */
    public static DownloadInfo load(){
        return read();
    }

    /**
     * 获取某个下载地址的下载信息；存储的是其它地址的下载时为null
     */
    public static DownloadInfo load(String downloadUrl) {
        DownloadInfo info = read();
        // Null when nothing is stored or the record belongs to another URL; with A stored, asking
        // for B gives null, which makes a new task start fresh.
        return info != null && info.downloadUrl.equals(downloadUrl) ? info : null;
    }

    /**
     * 保存下载信息
     */
    public static void save(DownloadInfo downloadInfo) {
        SharedPreferences pref = getSharedPreferences();
        // A record without a URL is not written, since read would treat it as absent anyway.
        if(!TextUtils.isEmpty(downloadInfo.downloadUrl)){
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt("id", downloadInfo.id);
            editor.putString("download_url", downloadInfo.downloadUrl);
            editor.putString("icon_url", downloadInfo.iconUrl);
            editor.putString("package_name", downloadInfo.packageName);
            editor.putString("apk_name", downloadInfo.apkName);
            editor.putString("destination_path", downloadInfo.destinationPath);
            editor.putInt("current_bytes", downloadInfo.currentBytes);
            editor.putInt("total_bytes", downloadInfo.totalBytes);
            editor.putInt("state", downloadInfo.state);
            // putInt takes an int, so the long times are cast down here and widened back in read.
            editor.putInt("start_time", (int)downloadInfo.startTime);
            editor.putInt("completed_time", (int)downloadInfo.completedTime);
            editor.putString("download_from", downloadInfo.downloadFrom);
            // commit writes synchronously on the calling thread, which for progress saves is the
            // download thread.
            editor.commit();
        }
    }

    /**
     * Change the stored download state to paused.
     */
    public static void markPaused() {
        // Only the state key changes; all other stored values stay.
        getSharedPreferences().edit().putInt("state", 4).commit();
    }

    /**
     * Clear the stored download URL.
     */
    public static void clearUrl() {
        // A blank URL makes read and both load methods return null.
        getSharedPreferences().edit().putString("download_url", "").commit();
    }

    /**
     * Fetch information about what is stored in preferences.
     *
     * @return Info about the application being downloaded, or null if no download URL is stored.
     */
    public static DownloadInfo read() {
        SharedPreferences pref = getSharedPreferences();

        DownloadInfo info = new DownloadInfo();
        info.downloadUrl = pref.getString("download_url", "");
        if(!TextUtils.isEmpty(info.downloadUrl)){
            info.id = pref.getInt("id", 0);
            info.iconUrl = pref.getString("icon_url", "");
            info.packageName = pref.getString("package_name", "");
            info.apkName = pref.getString("apk_name", "");
            info.destinationPath = pref.getString("destination_path", "");
            // Byte counts default to 1 when their keys are absent.
            info.currentBytes = pref.getInt("current_bytes", 1);
            info.totalBytes = pref.getInt("total_bytes", 1);
            info.state = pref.getInt("state", 0);
            info.startTime = pref.getInt("start_time",(int) System.currentTimeMillis());
            info.completedTime = pref.getInt("completed_time",(int) System.currentTimeMillis());
            info.downloadFrom = pref.getString("download_from","");
            return info;
        }
        return null;
    }

    public static final SharedPreferences getSharedPreferences() {
        // Every store call goes through here and needs the SDK's application; the first
        // DownloadManager.getInstance already reaches it through markPaused.
        return SDK.getInstance().getApplication().getSharedPreferences(DownloadStore.class.getSimpleName(), Context.MODE_PRIVATE);
    }
}
