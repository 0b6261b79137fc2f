package com.garnorio.ccpay.video.recorder;

import android.os.Looper;

/**
 * On the recording thread: ends its message loop, so the thread finishes.
 */
class RecordStopTask implements Runnable {
    final ScreenRecorder recorder;

    RecordStopTask(ScreenRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        Looper looper = Looper.myLooper();
        if (looper != null) {
            // quitSafely still runs messages that are already due. myLooper is null when this
            // thread has no loop.
            looper.quitSafely();
        }
    }
}
