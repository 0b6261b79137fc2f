package com.garnorio.ccpay.dialog;

import com.garnorio.ccpay.bean.RegisterUserBean;
import com.garnorio.ccpay.queue.ApiCallback;
import com.garnorio.ccpay.queue.Pair;
import com.garnorio.ccsdk.SdkUser;

/**
 * Result of one poll. Success hands the user to the dialog's callback, and most failures schedule
 * another poll.
 */
class SmsSendCallback extends ApiCallback {
    final SmsCodeDialog dialog;

    SmsSendCallback(SmsCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object obj) {
        super.onSuccess(obj);
        if (dialog.listener != null) {
            // The second value of the pair is cast both to SdkUser and to RegisterUserBean, so it
            // must be both.
            Pair registerInfoPair = (Pair) obj;
            dialog.listener.onRegisterSuccess((SdkUser) registerInfoPair.second, ((RegisterUserBean) registerInfoPair.second).account, ((RegisterUserBean) registerInfoPair.second).pwd);
        }
    }

    @Override
    public void onFailure(int code, String failedMessage) {
        super.onFailure(code, failedMessage);
        // A message with this prefix ends the flow, and the text after the prefix is shown to the
        // user. For example, "10105==busy" shows "busy". A null message means poll again.
        if (failedMessage != null && failedMessage.startsWith("10105==")) {
            String message = failedMessage.substring("10105==".length());
            dialog.onSmsFailed(dialog.phone, message);
        } else {
            // 稍后再次请求,继续获取返回值
            dialog.scheduleSmsRetry();
        }
    }
}
