package com.garnorio.ccpay.video.recorder;

/**
 * On the UI thread: releases the encoders, the muxer (which writes the file) and the capture, then
 * tells the listener the recording stopped.
 */
class RecordReleaseTask implements Runnable {
    final ScreenRecorder recorder;

    RecordReleaseTask(ScreenRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        // Release runs before the listener hears of the stop, so the file is written by the time
        // onRecordStopped runs.
        recorder.release();
        if (recorder.listener != null) {
            recorder.listener.onRecordStopped();
        }
    }
}
