/*
 * Passes ScreenCapture's outcome on to a ReflectScreenshot. On success the projection is stored on
 * it and a CaptureTask is posted to its UI handler after 500 ms; on failure a toast is shown.
 */
package com.garnorio.ccpay.screenshot;

import com.garnorio.ccpay.util.HandlerUtils;
import com.garnorio.ccpay.video.recorder.ScreenCapture;
import com.garnorio.ccpay.sdk.R;

class RootShotListener implements ScreenCapture.CaptureListener {
    final ReflectScreenshot screenshot;

    RootShotListener(ReflectScreenshot screenshot) {
        this.screenshot = screenshot;
    }

    @Override
    public void onCaptureStarted(Object projection) {
        screenshot.mediaProjection = projection;
        // The projection is stored before posting, so it is in place when the delayed task runs.
        HandlerUtils.postRunnableDelayed(screenshot.mUiHandler, new CaptureTask(this), 500L);
    }

    @Override
    public void onCaptureFailed() {
        screenshot.showToast(screenshot.mContext.getString(R.string.lion_toast_screenshot_fail_root));
    }
}
