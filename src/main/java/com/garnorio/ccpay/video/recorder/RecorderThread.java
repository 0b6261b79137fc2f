/*
 * Runs on a new thread that gets its own Looper and Handler, stored as recorder.recordHandler. The
 * thread builds the video encoder and, when audio is enabled, the audio encoder, then posts
 * RecorderUiCallback to the UI handler and enters its message loop. Codecs given a callback
 * without a handler deliver callbacks on the looper of the thread that created them, so encoder
 * callbacks and tasks posted to recordHandler all run here.
 */
package com.garnorio.ccpay.video.recorder;

import android.os.Handler;
import android.os.Looper;

import com.garnorio.ccpay.util.HandlerUtils;
import com.garnorio.ccpay.util.video.recorder.codec.AudioCodecCallback;
import com.garnorio.ccpay.util.video.recorder.codec.AudioEncoder;
import com.garnorio.ccpay.util.video.recorder.codec.VideoCodecCallback;
import com.garnorio.ccpay.util.video.recorder.codec.VideoEncoder;

class RecorderThread implements Runnable{
    final ScreenRecorder recorder;

    RecorderThread(ScreenRecorder recorder){
        this.recorder = recorder;
    }

    @Override
    public void run() {
        // 准备编码线程的Looper参数
        Looper.prepare();

        // new Handler() binds to the current thread's looper, so it must come after
        // Looper.prepare.
        recorder.recordHandler = new Handler();

        // 创建视频编码器
        final VideoCodecCallback callback = new VideoCodecCallback(recorder);
        recorder.videoEncoder = new VideoEncoder(recorder.width, recorder.height, recorder.bitRate, callback);

        // 创建音频编码器(是否增加录音视频)
        if (recorder.audioEnabled) {
            AudioCodecCallback audioCodecCallback = new AudioCodecCallback(recorder);
            // The AudioEncoder constructor raises the muxer's expected track count to two, which
            // relies on startRecord creating the muxer before this thread starts.
            recorder.audioEncoder = new AudioEncoder(audioCodecCallback, recorder.muxer);
        }

        // 通知UI线程
        HandlerUtils.postRunnable(recorder.mUiHandler, new RecorderUiCallback(this));

        // 编码线程已经设置完成，进入消息循环
        Looper.loop();
    }
}
