/*
 * Turns VideoRecorder callbacks into state changes and toasts on the owning RecordController,
 * writing its package-visible fields directly. Start outcomes go out through startRecordResult and
 * stop outcomes through stopRecordResult.
 */
package com.garnorio.ccpay.video.recorder;

import com.garnorio.ccpay.util.ToastUtil;

class RecordControllerListener implements VideoRecorder.RecorderListener {
    final RecordController owner;

    RecordControllerListener(RecordController owner) {
        this.owner = owner;
    }

    @Override
    public void onRecordPreparing(String message) {
        // The toast appears only when a message is given, but the listener is told either way.
        if (message != null) {
            ToastUtil.showToastDelayed(owner.mUiHandler, owner.mContext, message, 0);
        }
        if (owner.listener != null) {
            owner.listener.onPreStartRecord();
        }
    }

    @Override
    public void onRecordFailed(String message) {
        // Shows a fixed text instead of the message that was passed, and reports false as the
        // start result.
        owner.recording = false;
        owner.period = 0;

        // 弹出toast提示
        ToastUtil.showToastDelayed(
                owner.mUiHandler,
                owner.mContext,
                "视频录制失败，请确认是否授予权限!", 1);

        owner.startRecordResult(false);
    }

    @Override
    public void onRecordStarted() {
        owner.recording = true;
        owner.period = 0;
        // 弹出toast提示
        if (!owner.lowStorage) {
            ToastUtil.showToastDelayed(owner.mUiHandler, owner.mContext, "开始录制视频", 1);
        }

        owner.startRecordResult(true);
    }

    @Override
    public void onRecordStopped() {
        // Only a video that was written counts as recorded.
        owner.stopRecordResult(owner.outputFile != null && owner.outputFile.length() > 0);
    }

}
