/*
 * Coordinates one screen recording. startRecord stores size, density and path, creates the muxer
 * and starts a RecorderThread that builds the encoders. A virtual display created by reflection
 * draws into the video encoder's surface, and encoded samples reach the file through
 * writeSampleData. stopRecord posts a stop task to the recording thread and a release task to the
 * UI thread, while abandon also releases at once and deletes the output file. The package-private
 * fields are read and set by the thread, task and listener classes.
 */
package com.garnorio.ccpay.video.recorder;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.view.Surface;

import com.garnorio.ccpay.util.HandlerUtils;
import com.garnorio.ccpay.util.ReflectUtil;
import com.garnorio.ccpay.util.video.recorder.codec.AudioEncoder;
import com.garnorio.ccpay.util.video.recorder.codec.MediaMuxerWrapper;
import com.garnorio.ccpay.util.video.recorder.codec.VideoEncoder;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;

/**
 * 屏幕录制具体实现类
 */
public class ScreenRecorder extends VideoRecorder {

    /**
     * 是否结束录制
     */
    private boolean stopRequested;

    /**
     * 录制屏幕密度
     */
    private int density;

    /**
     * 录制编码混合器(将音视频编码写入文件)
     */
    MediaMuxerWrapper muxer;

    /**
     * 录制线程发送信息的handler
     */
    Handler recordHandler;

    /**
     * 音频编码器
     */
    AudioEncoder audioEncoder;

    /**
     * 视频编码器
     */
    VideoEncoder videoEncoder;

    /**
     * 写入时间戳（首次为起始时间，之后为最近写入的时间）
     */
    private long startTimeUs;

    /**
     * 虚拟屏幕
     */
    private Object virtualDisplay;

    /**
     * 用于创建虚拟屏幕的对象
     */
    Object displayManager;

    public ScreenRecorder(Context mContext, Handler mUiHandler, RecorderListener listener) {
        super(mContext, mUiHandler, listener);
    }

    @Override
    public void startRecord(int width, int height, int density, String outputPath) {
        this.height = height;
        this.width = width;
        this.outputPath = outputPath;
        this.density = density;

        // 匹配视频质量
        applyQualityLimits();

        // The flag is reset so the same instance can start again after a stop.
        stopRequested = false;

        // The muxer exists before the thread starts, so the audio encoder created there can raise
        // its expected track count.
        muxer = new MediaMuxerWrapper(outputPath);


        // 在子线程开始编码
        Thread thread = new Thread(new RecorderThread(this));
        thread.start();

    }

    final void Log(Object obj){
        // 空实现
    }




    /**
     * 创建虚拟屏幕
     */
    final boolean startVirtualDisplay() {
        boolean isStart;
        try {
            // This surface is null if the video encoder failed to set up, and the display would
            // then have nothing to draw into.
            final Surface surface = videoEncoder.getSurface();

            // 获取方法中所需要的参数的类型
            Class<?> displayCallback = Class.forName("android.hardware.display.VirtualDisplay$Callback");

            // The method is looked up on the runtime class of displayManager, which the next line
            // casts to MediaProjection. Its parameters are name, width, height, density, flags,
            // surface, callback and handler.
            Method method = displayManager.getClass().getMethod("createVirtualDisplay", String.class, int.class, int.class, int.class, int.class, Surface.class, displayCallback, Handler.class);
            // From target SDK 34 the platform wants a callback registered before the capture.
            ((MediaProjection) displayManager).registerCallback(new MediaProjection.Callback() { }, null);
            // 方法需要获取一个标识，标识的获取方式也通过反射实现
            int index = Integer.parseInt(ReflectUtil.getStaticField("android.hardware.display.DisplayManager", "VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR").toString());
            // 创建虚拟屏幕
            virtualDisplay = method.invoke(displayManager, ScreenRecorder.class.getName(), this.width, this.height, this.density, index, surface, null, null);
            isStart = true;
        } catch (Exception e) {
            // On any exception false is returned, and virtualDisplay keeps its earlier value.
            isStart = false;
            e.printStackTrace();
        }
        return isStart;

    }

    public boolean isMuxerStarted() {
        return muxer.isStarted();
    }

    /**
     * Both accessors are synchronized so encoder callbacks on different threads see the latest
     * value.
     */
    public synchronized void setStartTime(long time){
        this.startTimeUs = time;
    }

    public synchronized long getStartTime(){
        return this.startTimeUs;
    }

    public synchronized int addTrack(MediaFormat trackFormat) {
        // This throws IllegalStateException when the muxer has already started or the add fails.
        return this.muxer.addTrack(trackFormat);
    }

    public void writeSampleData(int track, ByteBuffer bb, MediaCodec.BufferInfo bi) {
        // release() sets muxer to null, and samples that arrive after that are dropped here; it
        // is read once, as release runs on another thread.
        MediaMuxerWrapper muxer = this.muxer;
        if (muxer != null) {
            muxer.writeSampleData(track, bb, bi);
        }
    }

    public void startEncoding() {
        // The notify task runs on the recording thread; recordHandler stays null until
        // RecorderThread has run.
        HandlerUtils.postRunnable(recordHandler, new RecordNotifyTask(this));
    }

    @Override
    public void stopRecord() {
        // Both tasks are posted, not run, so this returns at once: the stop goes to the recording
        // thread and the release to the UI thread.
        this.stopRequested = true;
        HandlerUtils.postRunnable(this.recordHandler, new RecordStopTask(this));
        HandlerUtils.postRunnable(mUiHandler, new RecordReleaseTask(this));
    }

    /**
     * A start that was refused or failed: the recording thread ends, the microphone, encoders and
     * muxer are released, and the file, which holds no video, is removed.
     */
    final void abandon() {
        stopRequested = true;
        HandlerUtils.postRunnable(recordHandler, new RecordStopTask(this));
        // Unlike stopRecord, the release happens now on the caller's thread, while the stop task
        // is only queued.
        release();
        // The delete result is ignored; outputPath is the one set in startRecord.
        new File(outputPath).delete();
    }

    /**
     * 释放麦克风和编码器
     */
    final void release() {
        // Each resource has its own try, so a failure in one does not skip the others. The order
        // is audio, then video, then the muxer, then the display and capture.
        try {
            if (audioEncoder != null) {
                audioEncoder.release();
                audioEncoder = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (videoEncoder != null) {
                videoEncoder.release();
                videoEncoder = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (muxer != null) {
                // The wrapper stops the muxer only if it had started, so the file is finalized
                // only after both tracks were added.
                muxer.release();
                muxer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if(virtualDisplay!=null){
                // 释放虚拟屏幕
                Method methodVD = virtualDisplay.getClass().getMethod("release");
                methodVD.invoke(virtualDisplay);
                virtualDisplay = null;
            }

            if (displayManager != null) {
                // The capture object is stopped through its stop method once its display has been
                // released.
                Method method = displayManager.getClass().getMethod("stop");
                method.invoke(displayManager);
                displayManager = null;
            }

        } catch (Exception e){
            // After any failure both references are cleared, so a later release skips them.
            displayManager = null;
            virtualDisplay = null;

        }
    }
}
