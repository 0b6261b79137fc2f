/*
 * Works out a channel string once per process and caches it in a synchronized singleton. The
 * constructor tries three sources in order, taking the first non-empty one: the private "channel"
 * preferences, then ChannelReader with an empty default, then an entry name inside the app's own
 * APK. The result is always written back to preferences, so later launches read it first. An empty
 * result is saved too, and the next process will search again.
 */
package com.garnorio.ccpay.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelInfo {
    private String channel = "";
    private static ChannelInfo instance;

    private ChannelInfo(Context context) {
        channel = readSavedChannel(context);
        if (TextUtils.isEmpty(channel)) {
            channel = readConfigChannel(context);
        }
        if (TextUtils.isEmpty(channel)) {
            channel = readApkChannel(context);
        }
        saveChannel(context, channel);
    }

    /**
     * Only the first call's context is used; later contexts are ignored once the instance exists.
     */
    public synchronized static ChannelInfo getInstance(final Context context) {
        if (instance == null) {
            instance = new ChannelInfo(context);
        }

        return instance;
    }

    /**
     * Returns the rest of the first APK entry name that starts with either prefix. For example,
     * "META-INF/ccpay_abc" gives "abc". Returns "" if no entry matches or the APK cannot be
     * opened.
     */
    private static String readApkChannel(Context context) {
        String channel = "";
        String sourceDir = context.getApplicationInfo().sourceDir;
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String entryName = entry.getName();

                if (entryName.startsWith("META-INF/ccpay_") || entryName.startsWith("META-INF/ccpay~")) {// 读取指定渠道包的数据
                    // Both prefixes have the same length, so one substring offset works for
                    // either.
                    channel = entryName.substring("META-INF/ccpay~".length());
                    Log.v("TAG", "channel is : " + channel);
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return channel;
    }

    private String readConfigChannel(Context context) {
        return ChannelReader.getChannel(context, "");
    }

    private String readSavedChannel(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("channel", Context.MODE_PRIVATE);
        String channel = preferences.getString("channel", "");
        return channel;
    }

    private void saveChannel(Context context, String channel) {
        SharedPreferences preferences = context.getSharedPreferences("channel", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("channel", channel);
        // commit writes to disk before it returns, so the caller blocks until the write finishes.
        editor.commit();
    }

    public synchronized String getChannel() {
        return channel;
    }

}
