/*
 * Stand-in for the Umeng analytics agent: records each call (see UMConfigure.calls).
 */
package com.umeng.analytics;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

public class MobclickAgent {
    public enum PageMode {
        AUTO, MANUAL
    }

    public static void setPageCollectionMode(PageMode mode) {
        UMConfigure.record("MobclickAgent.setPageCollectionMode " + mode);
    }

    public static void onResume(Context context) {
        UMConfigure.record("MobclickAgent.onResume");
    }

    public static void onPause(Context context) {
        UMConfigure.record("MobclickAgent.onPause");
    }

    public static void onProfileSignIn(String userId) {
        UMConfigure.record("MobclickAgent.onProfileSignIn " + userId);
    }
}
