package com.garnorio.ccpay.util;

import android.content.Context;

/**
 * Shows a toast when a handler runs it.
 */
class ToastRunnable implements Runnable {
    private final Context context;
    private final String msg;
    private final int duration;

    ToastRunnable(Context context, String msg, int duration) {
        this.context = context;
        this.msg = msg;
        this.duration = duration;
    }

    @Override
    public void run() {
        // The context is held until the handler runs this, and the toast uses it then.
        ToastUtil.showToast(context, msg, duration);
    }
}
