/*
 * Connects the register request's life cycle to LoginPhoneDialog. onStart and onFinish send the
 * start and end events to its listener, and onFinish also clears the dialog's registerTask. A
 * failure shows a toast, while a success shows a toast, hands over the new user and closes the
 * dialog. Each listener call is skipped when the dialog's listener is null.
 */
package com.garnorio.ccpay.dialog;

import com.garnorio.ccpay.queue.ApiCallback;
import com.garnorio.ccpay.queue.Pair;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.ccsdk.SdkUser;

class RegisterCallback extends ApiCallback {

    final LoginPhoneDialog dialog;

    RegisterCallback(LoginPhoneDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onFailure(int code, String message) {
        super.onFailure(code, message);
        // Only the toast is shown here; the listener gets no failure event, and onLoginEnd is left
        // to onFinish.
        ToastUtil.showLongToast(dialog.mContext, message);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (dialog.listener != null) {
            dialog.listener.onLoginEnd();
        }
        // Releases the finished request whatever its result.
        dialog.registerTask = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (dialog.listener != null) {
            dialog.listener.onLoginStart();
        }
    }

    @Override
    public void onSuccess(Object data) {
        super.onSuccess(data);
        // Expects a Pair whose second element is the SdkUser; any other payload throws a
        // ClassCastException.
        Pair pair = (Pair) data;
        ToastUtil.showLongToast(dialog.mContext, dialog.mContext.getString(R.string.lion_toast_register_success));
        if (dialog.listener != null) {
            dialog.listener.onLoginSuccess((SdkUser) pair.second);
            // The dialog is closed only when a listener is set; closing it sends onLoginEnd and
            // clears the listener.
            dialog.dismiss();
        }
    }
}
