/*
 * Callback for a registration sent from LoginPromptDialog. Start and finish become onLoginStart
 * and onLoginEnd on the dialog's callback, and a failure toasts the server message. On success it
 * casts the returned Pair, shows the registration toast, then hands the SdkUser in its second
 * element to onLoginSuccess and dismisses the dialog.
 */
package com.garnorio.ccpay.dialog;

import com.garnorio.ccpay.queue.ApiCallback;
import com.garnorio.ccpay.queue.Pair;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.ccsdk.SdkUser;

class RegisterResponseHandler extends ApiCallback {
    final LoginPromptDialog dialog;

    RegisterResponseHandler(LoginPromptDialog dialog) {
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
        // The cast comes before the toast, so a payload that is not a Pair throws without showing
        // the success message.
        Pair pair = (Pair) data;
        ToastUtil.showLongToast(dialog.mContext, dialog.getContext().getString(R.string.lion_toast_register_success));
        if (dialog.callback != null) {
            // Only with a callback present is the user passed on and the dialog dismissed;
            // otherwise the dialog stays open.
            dialog.callback.onLoginSuccess((SdkUser) pair.second);
            dialog.dismiss();
        }
    }
}
