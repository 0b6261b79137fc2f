package com.garnorio.ccpay.video.recorder;

import android.content.Intent;

import com.garnorio.ccpay.app.RequestSRCPerActivity;

/**
 * With the encoders ready, on the UI thread: asks the player to allow screen capture.
 */
class RecorderUiCallback implements Runnable {
    final RecorderThread thread;

    RecorderUiCallback(RecorderThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        // The lock and this recording's listener are set before the permission activity starts, so
        // they are in place for whatever it reports.
        ScreenCapture.lock();
        ScreenCapture.setListener(new RecordStateListener(this));
        Intent intent = new Intent(thread.recorder.mContext, RequestSRCPerActivity.class);
        // NEW_TASK is needed because this context may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        thread.recorder.mContext.startActivity(intent);
    }
}
