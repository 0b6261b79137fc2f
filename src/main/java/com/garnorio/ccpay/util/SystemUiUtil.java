package com.garnorio.ccpay.util;

import android.os.Build;

/**
 * Names the maker's system UI (MIUI, EMUI, Flyme) from the system's build properties.
 */
public class SystemUiUtil {

    public static String getSystemUiName() {
        try {
            BuildProperties prop = BuildProperties.getInstance();
            // MIUI is checked before EMUI, so a build with both properties reports MIUI.
            if (prop.containsKey("ro.miui.ui.version.name")) {
                return "MIUI " + prop.getProperty("ro.miui.ui.version.name", "");
            }
            if (prop.containsKey("ro.build.version.emui")) {
                return prop.getProperty("ro.build.version.emui", "EMUI");
            }
        } catch (Exception e) {
            // no build.prop to read: only the display id tells
        }
        String display = String.valueOf(Build.DISPLAY);
        // Flyme is recognised only by the display id. Anything else reports the Android release.
        return display.toLowerCase().contains("flyme") ? display : "Android " + Build.VERSION.RELEASE;
    }
}
