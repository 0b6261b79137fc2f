/*
 * Handles the response to the ChangePwdRequest sent by SetPwdDialog. A failure toasts the server
 * message. A success toasts a confirmation, writes the new password through AccountStorage, and
 * calls onPasswordChanged if the dialog still has a callback. This class does not dismiss the
 * dialog.
 */
package com.garnorio.ccpay.dialog;

import com.garnorio.ccpay.queue.ApiCallback;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.AccountStorage;
import com.garnorio.ccpay.util.ToastUtil;

class SetPwdRequestHandler extends ApiCallback {
    final SetPwdDialog dialog;
    /**
     * The password that was submitted, kept until the response arrives so success can store it.
     */
    final String password;

    SetPwdRequestHandler(SetPwdDialog dialog, String password) {
        this.dialog = dialog;
        this.password = password;
    }

    public void onFailure(int code, String message) {
        super.onFailure(code, message);
        ToastUtil.showLongToast(dialog.mContext, message);
    }

    public void onSuccess(Object data) {
        super.onSuccess(data);
        ToastUtil.showLongToast(dialog.mContext, dialog.mContext.getString(R.string.lion_toast_change_pwd_success));
        // The saved account that the form and the auto login use gets the new password.
        AccountStorage.getInstance().updateLatestPassword(dialog.mContext, password);
        // After the dialog is dismissed the callback is null, so a late success only toasts and
        // stores the password.
        if (dialog.callback != null) {
            dialog.callback.onPasswordChanged();
        }
    }
}
