/*
 * Stand-in for the Umeng game analytics agent: records each call (see UMConfigure.calls).
 */
package com.umeng.analytics.game;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

public class UMGameAgent {

    public static void init(Context context) {
        UMConfigure.record("UMGameAgent.init");
    }

    public static void onResume(Context context) {
        UMConfigure.record("UMGameAgent.onResume");
    }

    public static void onPause(Context context) {
        UMConfigure.record("UMGameAgent.onPause");
    }

    public static void setPlayerLevel(int level) {
        UMConfigure.record("UMGameAgent.setPlayerLevel " + level);
    }

    public static void exchange(double currencyAmount, String currencyType, double virtualAmount, int channel, String orderId) {
        UMConfigure.record("UMGameAgent.exchange " + currencyAmount + " " + currencyType + " " + virtualAmount + " " + channel + " " + orderId);
    }
}
