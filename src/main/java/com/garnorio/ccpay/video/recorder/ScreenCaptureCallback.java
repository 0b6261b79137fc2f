/*
 * Links ScreenCapture to a MediaProjectionRecorder. A granted projection is stored on the recorder
 * and a DelayedStartRunnable is posted on the UI handler. A failure goes to the recorder's
 * listener as onRecordFailed with the video failure string.
 */
package com.garnorio.ccpay.video.recorder;

import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.HandlerUtils;

class ScreenCaptureCallback implements ScreenCapture.CaptureListener {
    final MediaProjectionRecorder owner;

    ScreenCaptureCallback(MediaProjectionRecorder recorder) {
        owner = recorder;
    }

    @Override
    public void onCaptureFailed() {
        if (owner.listener != null) {
            owner.listener.onRecordFailed(
                    owner.mContext.getString(R.string.lion_toast_video_fail));
        }
    }

    @Override
    //已获取到projection，准备开始录制
    public void onCaptureStarted(Object projection) {
        owner.mediaProjection = projection;

        // 延迟3秒后启动视频录制
        HandlerUtils.postRunnableDelayed(owner.mUiHandler,
                new DelayedStartRunnable(this), 3000L);

        // The preparing notice goes out immediately, before the delayed start runs.
        if (owner.listener != null) {
            owner.listener.onRecordPreparing(
                    owner.mContext.getString(
                            R.string.lion_text_video_record_notice_2));
        }
    }
}
