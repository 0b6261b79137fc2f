package com.garnorio.ccpay.util.statistics;

import android.content.Context;

import com.garnorio.ccpay.util.Logger;

/**
 * The SDK's usage statistics, written to the log.
 */
public class StatisticsUtils {

    public static void reportPhotoCount(Context context, int count) {
        // Only logged; nothing is sent anywhere from here.
        Logger.info("statistics: reply photos " + count);
    }
}
