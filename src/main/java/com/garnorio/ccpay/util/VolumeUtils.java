/*
 * Thin wrappers over AudioManager that fetch the service on every call, then read, set, or read
 * the maximum of a stream's volume index. streamType and flags are AudioManager constants, and the
 * index passed to setVolume should lie between 0 and getMaxVolume for the same stream.
 */
package com.garnorio.ccpay.util;

import android.content.Context;
import android.media.AudioManager;

public class VolumeUtils {

    public static int getVolume(Context context, int streamType) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return am.getStreamVolume(streamType);
    }

    public static void setVolume(Context context, int streamType, int index, int flags) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        am.setStreamVolume(streamType, index, flags);
    }

    public static int getMaxVolume(Context context, int streamType) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return am.getStreamMaxVolume(streamType);
    }
}
