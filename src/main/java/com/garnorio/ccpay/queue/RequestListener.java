package com.garnorio.ccpay.queue;

/**
 * The request callback under the name the protocols and tasks take.
 */
public interface RequestListener extends NetCallback {
}
