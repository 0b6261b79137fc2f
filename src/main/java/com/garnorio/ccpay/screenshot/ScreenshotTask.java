package com.garnorio.ccpay.screenshot;

/**
 * Saves the captured picture, off the UI thread.
 */
class ScreenshotTask implements Runnable {
    final ScreenshotTaker taker;

    ScreenshotTask(ScreenshotTaker taker) {
        this.taker = taker;
    }

    @Override
    public void run() {
        // Only hands off to the taker; the poster chooses the thread.
        taker.saveScreenshot();
    }
}
