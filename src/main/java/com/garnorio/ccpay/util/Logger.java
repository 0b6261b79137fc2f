package com.garnorio.ccpay.util;

import android.util.Log;

/**
 * {@link Log} 封装类. <br>
 */
public class Logger {

    /**
     * 记录消息.
     *
     * @param tag
     * @param info
     */
    public static void logInfo(Object tag, Object info) {
        // String.valueOf turns a null tag or message into "null" instead of throwing.
        Log.i(String.valueOf(tag), String.valueOf(info));
    }

    /**
     * 记录错误.
     *
     * @param tag
     * @param error
     * @param e
     */
    public static void logError(Object tag, Object error, Throwable e) {
        Log.e(String.valueOf(tag), String.valueOf(error), e);
    }

    /**
     * 记录错误.
     *
     * @param tag
     * @param error
     */
    public static void logErrorMessage(Object tag, Object error) {
        logError(tag, error, null);
    }

    public static void info(Object info) {
        // The short forms log under the fixed tag "Logger".
        logInfo("Logger", info);
    }

    public static void error(Object error) {
        logErrorMessage("Logger", error);
    }

}
