/*
 * Callback for a registration sent from LoginPromptDialog. Start and finish become onLoginStart
 * and onLoginEnd on the dialog's callback, and a failure toasts the server message. On success it
 * toasts a registration message, casts the second element of the returned Pair to SdkUser, passes
 * it to onLoginSuccess and dismisses the dialog. Each method runs the ApiCallback base version
 * first.
 */
package com.garnorio.ccpay.dialog;

import com.garnorio.ccpay.queue.ApiCallback;
import com.garnorio.ccpay.queue.Pair;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.ccsdk.SdkUser;

class RegisterRequestHandler extends ApiCallback {
    final LoginPromptDialog dialog;

    RegisterRequestHandler(LoginPromptDialog dialog) {
        this.dialog = dialog;
    }

    public void onFailure(int code, String message) {
        super.onFailure(code, message);
        ToastUtil.showLongToast(dialog.mContext, message);
    }

    public void onFinish() {
        super.onFinish();
        if (dialog.callback != null) {
            dialog.callback.onLoginEnd();
        }
    }

    public void onStart() {
        super.onStart();
        if (dialog.callback != null) {
            dialog.callback.onLoginStart();
        }
    }

    public void onSuccess(Object data) {
        super.onSuccess(data);
        ToastUtil.showLongToast(dialog.mContext, dialog.getContext().getString(R.string.lion_toast_register_success));
        // data must be a Pair whose second element is an SdkUser, or the casts throw.
        Pair pair = (Pair) data;
        if (dialog.callback != null) {
            // The dialog is dismissed only when a callback is present; with none, it stays open
            // after a successful registration.
            dialog.callback.onLoginSuccess((SdkUser) pair.second);
            dialog.dismiss();
        }
    }
}
