package com.garnorio.ccpay.util;

import android.os.Build;

/**
 * Facts of the device's system.
 */
public class SystemUtils {

    /**
     * The hardware serial, or "" where the system withholds it.
     */
    public static String getSerialNumber() {
        try {
            // Without permission to read the phone state this throws SecurityException, which
            // gives "".
            return Build.getSerial();
        } catch (Exception e) {
            return "";
        }
    }
}
