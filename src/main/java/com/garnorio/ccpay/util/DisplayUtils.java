package com.garnorio.ccpay.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes and dp to pixel conversion.
 */
public class DisplayUtils {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int dip2px(Context context, float dp) {
        // Adds 0.5 so the cast rounds: 3dp at density 1.5 is 4.5, which gives 5 pixels.
        return (int) (dp * getDisplayMetrics(context).density + 0.5f);
    }
}
