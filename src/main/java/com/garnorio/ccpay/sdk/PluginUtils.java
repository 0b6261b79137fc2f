package com.garnorio.ccpay.sdk;

import android.content.Context;

import com.garnorio.ccpay.protocol.PostLogProtocol;
import com.garnorio.ccpay.queue.RequestListener;

/**
 * The SDK's services for its parts: sends a log (a crash report) to the platform.
 */
public class PluginUtils {
    /**
     * Created lazily under the class lock in getIns.
     */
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
        // No one hears the server's answer.
        postLog(context, log, null);
    }

    /**
     * As postLog; the listener hears the server's answer.
     */
    public void postLog(final Context context, final String log, final RequestListener listener) {
        // Each log gets a new thread, so the caller, even a crashing or UI thread, never waits on
        // the network. The listener may be null.
        new Thread(new Runnable() {
            @Override
            public void run() {
                new PostLogProtocol(context, log, listener).postRequest();
            }
        }).start();
    }
}
