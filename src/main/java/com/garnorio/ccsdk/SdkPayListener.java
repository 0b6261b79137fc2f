package com.garnorio.ccsdk;

/**
 * The game's answer to a pay: code 200 is paid; the message and the order's code follow.
 */
public interface SdkPayListener {
    /**
     * Branch on code, not on msg: only 200 is paid.
     */
    public void onPayResult(int code, String msg, String orderCode);
}
