package com.garnorio.ccpay.sdk;

import android.content.Context;

import com.garnorio.ccpay.protocol.PostLogProtocol;

/**
 * The SDK's services for its parts: sends a log (a crash report) to the platform.
 */
public class PluginUtils {
    private static PluginUtils instance;

    public static synchronized PluginUtils getIns() {
        if (instance == null) {
            instance = new PluginUtils();
        }
        return instance;
    }

    /**
     * Sends the log on a thread of its own, whatever thread (a crashing one) asks.
     */
    public void postLog(final Context context, final String log) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                new PostLogProtocol(context, log, null).postRequest();
            }
        }).start();
    }
}
