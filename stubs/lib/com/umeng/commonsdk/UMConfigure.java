/*
 * Stand-in for the Umeng analytics service's configuration. The service is not reachable here, so
 * each stand-in call of com.umeng.* is recorded in calls and printed on one line.
 */
package com.umeng.commonsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    /** Every analytics call received, oldest first, as "Class.method args". */
    public static final List<String> calls = new ArrayList<String>();

    public static void record(String call) {
        calls.add(call);
        System.out.println("umeng: " + call);
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        record("UMConfigure.init " + appKey + " " + channel);
    }

    public static void setLogEnabled(boolean enabled) {
        record("UMConfigure.setLogEnabled " + enabled);
    }
}
