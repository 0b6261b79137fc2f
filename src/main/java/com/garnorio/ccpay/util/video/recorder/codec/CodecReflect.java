/*
 * Reads MediaCodec's encode configure flag by reflection. Each call loads the class and field
 * again, and any lookup failure is thrown to the caller.
 */
package com.garnorio.ccpay.util.video.recorder.codec;

/**
 * 编码器的反射功能类
 *
 */
public class CodecReflect {

    /**
     * 获取MediaCodec类
     * @throws ClassNotFoundException
     */
    public static Class<?> getMediaCodecClass() throws ClassNotFoundException{
        Class<?> encoder = Class.forName("android.media.MediaCodec");
        return encoder;
    }

    /**
     * 获取编码标识
     * @throws ClassNotFoundException
     * @throws IllegalAccessException
     * @throws NoSuchFieldException
     */
    public static int getEncodeFlag() throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException{
        // A null receiver works because the field is static.
        return getMediaCodecClass().getDeclaredField("CONFIGURE_FLAG_ENCODE").getInt(null);
    }



}
