package com.garnorio.ccpay.download;

/**
 * Told of a download being stopped: the stop is asked for, then the download is paused.
 */
public interface TaskListener {
    void onStopping();

    /**
     * Comes after onStopping, once the download has actually paused.
     */
    void onPaused();
}
