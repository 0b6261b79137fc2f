package com.garnorio.ccpay.queue;

/**
 * Request callback with empty bodies; subclasses override what they need.
 */
public class ApiCallback implements RequestListener {

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onFailure(int code, String msg) {
    }

    @Override
    public void onFinish() {
    }

    /**
     * RequestListener does not declare this, so only callers holding an ApiCallback can report
     * progress.
     */
    public void onProgress(int bytesWritten, int totalSize) {
    }
}
