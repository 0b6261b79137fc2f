package com.garnorio.ccpay.queue;

/**
 * Callback of one API request: onStart, then onSuccess with the parsed result or onFailure with a
 * code and message, then onFinish; all on the thread that posted the request.
 */
public interface NetCallback {
    public void onStart();

    public void onSuccess(Object result);

    /**
     * The requests here pass -1 as code when the server's answer has none.
     */
    public void onFailure(int code, String msg);

    public void onFinish();
}
