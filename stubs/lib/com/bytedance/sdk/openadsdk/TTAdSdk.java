/*
 * Stand-in for the rewarded-video ad service (the ad network can't be reached here): init keeps
 * the app id, and the ad manager hands out loaders whose ads play at once when shown.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static TTAdConfig sConfig;

    public static void init(Context context, TTAdConfig config) {
        sConfig = config;
        System.out.println("ad: init " + config.appId);
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager(sConfig);
    }
}
