package com.garnorio.ccpay.protocol;

import com.garnorio.ccpay.queue.ApiCallback;
import com.garnorio.ccpay.util.Logger;

/**
 * Logs the answer to a play time upload.
 */
class UploadPlayLogCallback extends ApiCallback {

    @Override
    public void onSuccess(Object result) {
        Logger.info("play time uploaded");
    }

    @Override
    public void onFailure(int code, String msg) {
        // A failure is only logged. The upload is not retried here.
        Logger.info("play time upload failed: " + code + " " + msg);
    }
}
