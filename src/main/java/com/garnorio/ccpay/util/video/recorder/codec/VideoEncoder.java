/*
 * Configures an H.264 encoder that takes its input from a Surface, at the given size and bit rate,
 * 24 frames per second and a key frame every 10 seconds. Its output goes asynchronously to a
 * VideoCodecCallback. The input surface is created after configure and before start, as MediaCodec
 * requires, and the virtual display draws into it. A setup failure is printed and can leave the
 * surface null.
 */
package com.garnorio.ccpay.util.video.recorder.codec;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

/**
 * 视频编码器
 */
public class VideoEncoder {

    /**
     * 视频录制编码器
     */
    private MediaCodec mediaCodec;

    /**
     * 视频画布
     */
    private Surface inputSurface;

    /**
     * 初始化视频编码器并设置编码器异步监听
     */
    public VideoEncoder(int width, int height, int bitRate, VideoCodecCallback callback) {
        try {
            // 设置视频编码参数
            MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
            /*
             - 颜色格式：使用的颜色空间格式。Integer.
             - 比特率：压缩流中使用的比特率。Integer.
             - 帧率：以帧/秒为单位的帧速率。 Float or Integer.
             - I-帧之间的间隔：I帧之间的秒数。Integer.
             */
            format.setInteger(MediaFormatReflect.getKeyColorFormat(), MediaFormatReflect.getSurfaceColorFormat());
            format.setInteger(MediaFormatReflect.getKeyBitRate(), bitRate);
            // The frame rate is a fixed value and does not depend on the caller.
            format.setInteger(MediaFormatReflect.getKeyFrameRate(), 24);
            // The interval is in seconds, so at 24 fps a key frame comes about every 240 frames.
            format.setInteger(MediaFormatReflect.getKeyIFrameInterval(), 10);

            mediaCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            mediaCodec.configure(format, null, null, CodecReflect.getEncodeFlag());
            mediaCodec.setCallback(callback);

            // 根据配置创建编码器画面输入流媒体
            this.inputSurface = mediaCodec.createInputSurface();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取输入媒体 -会包装到虚拟屏幕
     */
    public Surface getSurface() {
        // This returns null if the constructor failed before the surface was created.
        return inputSurface;
    }

    /**
     * 释放
     */
    public void release(){
        if (mediaCodec != null) {
            try {
                // 尝试停止运行 可能未start启动
                mediaCodec.stop();
                mediaCodec.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The reference is cleared even when stop or release throws, so a second release does
            // nothing.
            mediaCodec = null;
        }
    }

    /**
     * 启动编码器
     */
    public void start(){
        mediaCodec.start();
    }
}
