package com.garnorio.ccpay.video.recorder;

import com.garnorio.ccpay.R;

/**
 * After the preparing notice: sets the media recorder up on the projection and starts it.
 */
class DelayedStartRunnable implements Runnable {
    final ScreenCaptureCallback callback;

    DelayedStartRunnable(ScreenCaptureCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        MediaProjectionRecorder recorder = callback.owner;
        // The recorder is started only if preparing succeeded. A failed prepare or a failed start
        // gives the same fail text.
        if (recorder.prepareRecorder() && recorder.startMediaRecorder()) {
            if (recorder.listener != null) {
                recorder.listener.onRecordStarted();
            }
        } else if (recorder.listener != null) {
            recorder.listener.onRecordFailed(recorder.mContext.getString(R.string.lion_toast_video_fail));
        }
    }
}
