/*
 * Listener interface reporting either completion or an error message string.
 */
package com.garnorio.ccpay.callback;

public interface ResultListener {
    public void onComplete();

    public void onError(String errorMsg);
}
