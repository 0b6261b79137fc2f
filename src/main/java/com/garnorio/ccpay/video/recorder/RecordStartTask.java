package com.garnorio.ccpay.video.recorder;

import com.garnorio.ccpay.R;

/**
 * After the preparing notice: mirrors the screen into the video encoder and starts encoding.
 */
class RecordStartTask implements Runnable {
    final RecordStateListener stateListener;

    RecordStartTask(RecordStateListener stateListener) {
        this.stateListener = stateListener;
    }

    @Override
    public void run() {
        ScreenRecorder recorder = stateListener.uiCallback.thread.recorder;
        // Encoding starts only once the virtual display exists. If the display cannot be made, the
        // recorder is abandoned and the listener gets the fail text instead of onRecordStarted.
        if (recorder.startVirtualDisplay()) {
            recorder.startEncoding();
            if (recorder.listener != null) {
                recorder.listener.onRecordStarted();
            }
        } else {
            recorder.abandon();
            if (recorder.listener != null) {
                recorder.listener.onRecordFailed(recorder.mContext.getString(R.string.lion_toast_video_fail));
            }
        }
    }
}
