/*
 * Plays the preloaded shutter sound once at full volume on both channels and at normal rate;
 * exceptions are printed and ignored.
 */
package com.garnorio.ccpay.screenshot;

class SoundPlayTask implements Runnable {
    final ScreenshotTaker taker;

    SoundPlayTask(ScreenshotTaker taker) {
        this.taker = taker;
    }

    @Override
    public void run() {
        try {
            taker.soundPool.play(taker.soundId, 1.0f, 1.0f, 0, 0, 1.0f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
