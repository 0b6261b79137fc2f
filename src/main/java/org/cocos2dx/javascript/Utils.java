package org.cocos2dx.javascript;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

/**
 * Helpers of the game's Java side: answers to the script and the manifest's meta-data.
 */
public class Utils {
    public static final int PaymentTransactionStatePurchased = 1;
    public static final int PaymentTransactionStateFailed = 2;

    /**
     * Hands the JSON to the script's SDKWrapper.callback on the GL thread, where the JS bridge can
     * evaluate.
     */
    public static void jsCallback(JSONObject json) {
        // A JSON object is a valid JS literal: {"a":1} gives SDKWrapper.callback({"a":1});. It is
        // a format argument, so a % inside it is not read as a format.
        final String script = String.format("SDKWrapper.callback(%s);", json.toString());
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }

    private static Bundle getMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Never null: a missing package or missing meta-data gives an empty Bundle.
            return info.metaData == null ? new Bundle() : info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }

    public static String getMetaDataString(Context context, String name) {
        // get and toString, because a numeric manifest value is not stored as a String; missing
        // gives "".
        Object value = getMetaData(context).get(name);
        return value == null ? "" : value.toString();
    }

    public static int getMetaDataInt(Context context, String name) {
        // 0 when the name is missing or not an int.
        return getMetaData(context).getInt(name);
    }
}
