package com.garnorio.ccpay.video;

import android.content.Context;
import android.view.Surface;
import android.view.WindowManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Names of the pictures and videos the SDK saves, and the screen's rotation.
 */
public class ScreenshotUtil {

    /**
     * "Screenshot_" and the time, e.g. Screenshot_20261212_183000.
     */
    public static String getScreenshotName() {
        return "Screenshot_" + stamp();
    }

    /**
     * "Video_" and the time, e.g. Video_20261212_183000.
     */
    public static String createFileName() {
        return "Video_" + stamp();
    }

    /**
     * Locale.US keeps the digits ASCII in any device language. A new formatter is made on each
     * call because SimpleDateFormat is not thread-safe. Two names made in the same second are
     * equal.
     */
    private static String stamp() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
    }

    /**
     * The screen's rotation in degrees (0, 90, 180, 270).
     */
    public static int getRotation(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        switch (wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            // ROTATION_0 and any unknown value give 0.
            default:
                return 0;
        }
    }
}
