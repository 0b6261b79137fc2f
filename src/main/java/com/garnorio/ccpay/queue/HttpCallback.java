package com.garnorio.ccpay.queue;

/**
 * Callback of one HTTP exchange; the body of a successful answer arrives through onSuccess, whose
 * default hands it on to onResponse.
 */
public class HttpCallback<T> {

    public void onStart() {
    }

    /**
     * An override that does not call super skips onResponse. Override onResponse to keep the
     * default hand-off.
     */
    public void onSuccess(RequestInfo requestInfo, T t) {
        onResponse(requestInfo, t);
    }

    public void onResponse(RequestInfo requestInfo, T t) {
    }

    public void onFailure(int code, String msg) {
    }

    public void onProgress(int bytesWritten, int totalSize) {
    }

    public void onFinish() {
    }
}
