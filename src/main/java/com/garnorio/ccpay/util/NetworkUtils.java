package com.garnorio.ccpay.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's connection.
 */
public class NetworkUtils {

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without the service there is no connection info, which counts as no network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // A network can be present but still connecting; only a connected one counts.
        return info != null && info.isConnected();
    }

    /**
     * The ConnectivityManager type of the active connection (1 is Wi-Fi), or -1 without one.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // -1 never matches a ConnectivityManager type, so hasWifi is false without a connection.
        return info == null ? -1 : info.getType();
    }

    public static boolean hasWifi(Context context) {
        return getNetworkType(context) == ConnectivityManager.TYPE_WIFI;
    }
}
