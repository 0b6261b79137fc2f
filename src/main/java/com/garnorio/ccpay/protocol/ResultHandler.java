package com.garnorio.ccpay.protocol;

/**
 * Receives the payload of a successful request or the message of a failed one.
 */
interface ResultHandler {
    void onResult(Object result);

    /**
     * Only a message arrives here. No error code reaches this handler.
     */
    void onError(String msg);
}
