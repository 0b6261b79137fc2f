package com.garnorio.ccpay.util.video.recorder.codec;

import com.garnorio.ccpay.util.ReflectUtil;

/**
 * MediaMuxer's constants, read by reflection.
 */
public class MediaMuxerReflect {

    /**
     * MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4, or 0 (its value) where it can't be read.
     */
    public static int getOutputFormat() {
        try {
            // Any failure, such as a missing class or a value that is not a number, falls back to
            // 0.
            return Integer.parseInt(ReflectUtil.getStaticField("android.media.MediaMuxer$OutputFormat", "MUXER_OUTPUT_MPEG_4").toString());
        } catch (Exception e) {
            return 0;
        }
    }
}
