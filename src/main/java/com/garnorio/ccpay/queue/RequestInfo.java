package com.garnorio.ccpay.queue;

/**
 * Details of the exchange that an HTTP callback answers; the handlers pass none.
 */
public class RequestInfo {
}
