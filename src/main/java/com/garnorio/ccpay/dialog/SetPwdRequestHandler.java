package com.garnorio.ccpay.dialog;

import com.garnorio.ccpay.queue.ApiCallback;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.ToastUtil;

class SetPwdRequestHandler extends ApiCallback {
    final SetPwdDialog dialog;

    SetPwdRequestHandler(SetPwdDialog dialog) {
        this.dialog = dialog;
    }

    public void onFailure(int code, String message) {
        super.onFailure(code, message);
        ToastUtil.showLongToast(dialog.mContext, message);
    }

    /**
     * On success the callback is notified but this handler does not dismiss the dialog.
     */
    public void onSuccess(Object data) {
        super.onSuccess(data);
        ToastUtil.showLongToast(dialog.mContext, dialog.mContext.getString(R.string.lion_toast_change_pwd_success));
        if (dialog.callback != null) {
            dialog.callback.onPasswordChanged();
        }
    }
}
