/*
 * Looks up MediaFormat key names and MediaCodecInfo constants by reflection instead of naming them
 * directly. Each method runs a fresh Class.forName and getDeclaredField and returns the field's
 * static value: key names as strings, constants as ints. Nothing is cached, and every lookup
 * failure is thrown as a checked exception, so the encoders call these inside their try blocks.
 */
package com.garnorio.ccpay.util.video.recorder.codec;

/**
 * 编码器辅助类反射功能
 */
public class MediaFormatReflect {

    /**
     * 获取反射所需要的类
     * @throws ClassNotFoundException
     */
    public static Class<?> getMediaFormatClass() throws ClassNotFoundException{
        // The key-name getters below all go through this, so each of them loads the class again.
        Class<?> encoderFormat = Class.forName("android.media.MediaFormat");
        return encoderFormat;
    }

    /**
     * 获取Surface输入的颜色格式标识
     */
    public static int getSurfaceColorFormat() throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException {
        Class<?> codecCapabilities = Class.forName("android.media.MediaCodecInfo$CodecCapabilities");
        // The nested class is reached by its binary name with "$", and the static field is read
        // with a null receiver.
        return codecCapabilities.getDeclaredField("COLOR_FormatSurface").getInt(null);
    }

    /**
     * 获取AAC LC编码档次标识
     * @throws ClassNotFoundException
     * @throws IllegalAccessException
     * @throws NoSuchFieldException
     */
    public static int getAacProfileLc() throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException {
        Class<?> codecProfileLevel = Class.forName("android.media.MediaCodecInfo$CodecProfileLevel");
        // This int is the value set under the key from getKeyAacProfile.
        return codecProfileLevel.getDeclaredField("AACObjectLC").getInt(null);
    }

    /**
     * 获取颜色格式键名
     * @throws ClassNotFoundException
     * @throws IllegalAccessException
     * @throws NoSuchFieldException
     */
    public static String getKeyColorFormat() throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException {
        // toString on the static String value yields the key name itself, the form that
        // MediaFormat.setInteger takes.
        return getMediaFormatClass().getDeclaredField("KEY_COLOR_FORMAT").get(null).toString();
    }

    /**
     * 获取比特率键名
     * @throws ClassNotFoundException
     * @throws IllegalAccessException
     * @throws NoSuchFieldException
     */
    public static String getKeyBitRate() throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException {
        return getMediaFormatClass().getDeclaredField("KEY_BIT_RATE").get(null).toString();
    }

    /**
     * 获取帧率键名
     * @throws ClassNotFoundException
     * @throws IllegalAccessException
     * @throws NoSuchFieldException
     */
    public static String getKeyFrameRate() throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException {
        // The video encoder sets an int under this key.
        return getMediaFormatClass().getDeclaredField("KEY_FRAME_RATE").get(null).toString();
    }

    /**
     * 获取I帧间隔键名
     * @throws ClassNotFoundException
     * @throws IllegalAccessException
     * @throws NoSuchFieldException
     */
    public static String getKeyIFrameInterval() throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException {
        return getMediaFormatClass().getDeclaredField("KEY_I_FRAME_INTERVAL").get(null).toString();
    }

    /**
     * 获取AAC编码档次键名
     * @throws ClassNotFoundException
     * @throws IllegalAccessException
     * @throws NoSuchFieldException
     */
    public static String getKeyAacProfile() throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException {
        return getMediaFormatClass().getDeclaredField("KEY_AAC_PROFILE").get(null).toString();
    }

}
