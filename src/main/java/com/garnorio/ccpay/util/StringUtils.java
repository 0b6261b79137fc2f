package com.garnorio.ccpay.util;

import android.text.TextUtils;

public class StringUtils {

    /**
     * The text with its first letter in upper case.
     */
    public static String capitalize(String s) {
        // Null and empty both give "", never null.
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }
}
