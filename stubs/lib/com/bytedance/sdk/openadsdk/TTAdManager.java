/*
 * Stand-in for the ad service's manager: no permissions to ask, and loaders for the configured app.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTAdManager {
    private final TTAdConfig config;

    TTAdManager(TTAdConfig config) {
        this.config = config;
    }

    public void requestPermissionIfNecessary(Activity activity) {
    }

    public TTAdNative createAdNative(Activity activity) {
        return new TTAdNative(config);
    }
}
