/*
 * Wraps a MediaMuxer so encoder callbacks can add tracks and write samples under one lock. The
 * muxer starts itself as soon as the count of added tracks equals the expected count. That count
 * is one unless an audio encoder raises it to two. Callers check isStarted before writing. release
 * stops only a muxer that has started, then clears the reference.
 */
package com.garnorio.ccpay.util.video.recorder.codec;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.nio.ByteBuffer;

/**
 * 视频编码和音频编码混合器
 */
public class MediaMuxerWrapper {
    /**
     * 期望的音轨个数
     */
    private int expectedTrackCount = 1;
    /**
     * 当前轨道
     */
    private int trackCount;
    /**
     * 混合类是否开始工作
     */
    private boolean started;

    /**
     * 混合器
     */
    private MediaMuxer mediaMuxer;

    public MediaMuxerWrapper(String outputPath){
        try {

            this.started = false;
            // A construction failure is only printed, and mediaMuxer stays null.
            mediaMuxer = new MediaMuxer(outputPath, MediaMuxerReflect.getOutputFormat());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return 混合类是否开始工作
     */
    public synchronized boolean isStarted() {
        return this.started;
    }

    /**
     * 添加音轨并通知混合器开始工作
     * @param format
     */
    public synchronized int addTrack(final MediaFormat format) {
        int index;
        if (this.started){
            // Tracks can't be added once the muxer has started, so the call is refused before the
            // muxer is touched.
            throw new IllegalStateException("muxer already started");
        }
        try {
            index = mediaMuxer.addTrack(format);
        } catch (Exception e) {
            throw new IllegalStateException("muxer can not addTrack");
        }

        // The count grows only after a successful add, and a start is then tried. With two
        // expected tracks, the first call returns its index without starting and the second call
        // starts the muxer.
        trackCount++;
        // 启动混合器
        start();
        return index;
    }

    /**
     * 设置可用音轨个数
     * @param val
     */
    public void setExpectedTrackCount(int val) {
        // This setter is not synchronized and takes effect only if called before the tracks are
        // counted, as AudioEncoder does in its constructor.
        expectedTrackCount = val;
    }

    /**
     * 释放混合器
     */
    public synchronized void release() {
        if(mediaMuxer != null) {
            try {
                // mediaMuxer is set to null whether or not stop and release succeed. A muxer that
                // never started can't stop, and is still released.
                if (started) {
                    mediaMuxer.stop();
                }
                mediaMuxer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaMuxer = null;
        }
    }

    /**
     * 音轨全部添加后通知混合器开始工作
     */
    public synchronized boolean start() {
        // Until the count matches, started stays false and false is returned. If mediaMuxer.start
        // throws, an IllegalStateException is raised and started is left unchanged.
        if (trackCount == expectedTrackCount) {
            try {
                mediaMuxer.start();
            } catch (Exception e) {
                throw new IllegalStateException("muxer can not be init");
            }
            started = true;
        }
        return started;
    }

    /**
     * 混合器使用音轨index来区分合并项
     * @param trackIndex
     * @param byteBuf
     * @param bufferInfo
     */
    public synchronized void writeSampleData(int trackIndex, ByteBuffer byteBuf, MediaCodec.BufferInfo bufferInfo) {
        try {
            // Any exception from a write is printed and that sample is lost, so the encoder
            // callback keeps running.
            mediaMuxer.writeSampleData(trackIndex, byteBuf, bufferInfo);
        } catch (Exception e) { // 这里需要捕获异常
            e.printStackTrace();
        }

    }



}
