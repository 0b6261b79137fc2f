/*
 * Handles the result of starting screen capture for the recorder reached through
 * uiCallback.thread.recorder. On failure the recording is abandoned and the listener gets a
 * failure text. On start the capture object is stored and RecordStartTask is posted to the UI
 * handler three seconds later, with the listener told in the meantime that recording is being
 * prepared.
 */
package com.garnorio.ccpay.video.recorder;

import com.garnorio.ccpay.util.HandlerUtils;
import com.garnorio.ccpay.sdk.R;

/**
 * 屏幕捕获状态监听
 */
class RecordStateListener implements ScreenCapture.CaptureListener {

    final RecorderUiCallback uiCallback;

    RecordStateListener(RecorderUiCallback uiCallback) {
        this.uiCallback = uiCallback;
    }

    @Override
    public void onCaptureFailed() {
        // abandon runs first, so the encoders, muxer and output file are already gone when the
        // listener hears of the failure.
        uiCallback.thread.recorder.abandon();
        if (uiCallback.thread.recorder.listener != null) {
            uiCallback.thread.recorder.listener.onRecordFailed(uiCallback.thread.recorder.mContext.getString(R.string.lion_toast_video_fail));
        }
    }

    @Override
    public void onCaptureStarted(Object displayManager) {
        // Stored for startVirtualDisplay, which creates the display through it, and for release,
        // which stops it.
        uiCallback.thread.recorder.displayManager = displayManager;
        HandlerUtils.postRunnableDelayed(uiCallback.thread.recorder.mUiHandler, new RecordStartTask(this), 3000L);

        if (uiCallback.thread.recorder.listener != null) {
            uiCallback.thread.recorder.listener.onRecordPreparing(uiCallback.thread.recorder.mContext.getString(R.string.lion_text_video_record_notice_2));
        }
    }
}
