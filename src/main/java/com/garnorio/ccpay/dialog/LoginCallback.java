/*
 * Handles the result of a delayed login request and passes it to the listener of the dialog that
 * the task holds. A failure shows the server message as a long toast and then reports it, while a
 * success takes the user from the returned pair.
 */
package com.garnorio.ccpay.dialog;

import com.garnorio.ccpay.queue.ApiCallback;
import com.garnorio.ccpay.queue.Pair;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.ccsdk.SdkUser;

class LoginCallback extends ApiCallback {

    final DelayedLoginTask task;

    LoginCallback(DelayedLoginTask task){
        this.task = task;
    }

    @Override
    public void onFailure(int code, String message) {
        super.onFailure(code, message);
        // The toast is shown even when no listener is set; onLoginFail then receives the same
        // message.
        ToastUtil.showLongToast(task.dialog.mContext, message);
        if (task.dialog.listener != null) {
            task.dialog.listener.onLoginFail(message);
        }
    }

    @Override
    public void onSuccess(Object data) {
        super.onSuccess(data);
        // Expects a Pair whose second element is an SdkUser; any other payload throws a
        // ClassCastException here.
        Pair pair = (Pair) data;
        if (task.dialog.listener != null) {
            task.dialog.listener.onLoginSuccess((SdkUser) pair.second);
        }
    }
}
