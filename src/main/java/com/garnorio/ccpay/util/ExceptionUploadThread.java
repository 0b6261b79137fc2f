package com.garnorio.ccpay.util;

/**
 * Sends the crash files kept from earlier crashes, off the crashing thread.
 */
class ExceptionUploadThread extends Thread {
    final CrashHandler handler;

    ExceptionUploadThread(CrashHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // Runs on this thread so sending the files never blocks the thread that started it.
        handler.flushCachedExceptions();
    }
}
