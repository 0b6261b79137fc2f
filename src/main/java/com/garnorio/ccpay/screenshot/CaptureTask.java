package com.garnorio.ccpay.screenshot;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.util.HandlerUtils;

/**
 * With screen capture granted: mirrors the screen into the reader, then, once a frame has had
 * time to render, reads it.
 */
class CaptureTask implements Runnable {
    final RootShotListener listener;
    /**
     * Set once the display exists, so the second run of this same task reads the frame instead of
     * making another display.
     */
    private boolean displayReady;

    CaptureTask(RootShotListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ReflectScreenshot screenshot = listener.screenshot;
        if (displayReady) {
            screenshot.captureImage();
        } else if (screenshot.createVirtualDisplay()) {
            displayReady = true;
            // Gives a frame 500 ms to reach the reader.
            HandlerUtils.postRunnableDelayed(screenshot.mUiHandler, this, 500L);
        } else {
            screenshot.showToast(screenshot.mContext.getString(R.string.lion_toast_screenshot_fail));
        }
    }
}
