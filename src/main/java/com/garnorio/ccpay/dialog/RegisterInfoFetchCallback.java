/*
 * Receives the register info request made by SmsCodeDialog when it had no bean. Success stores the
 * bean carried in the pair's second element on the dialog and applies it. Failure skips the bean
 * and goes straight to sending with a fixed number and the login SMS hint from TokenUtil.
 */
package com.garnorio.ccpay.dialog;

import com.garnorio.ccpay.bean.RegisterInfoBean;
import com.garnorio.ccpay.queue.ApiCallback;
import com.garnorio.ccpay.queue.Pair;
import com.garnorio.ccpay.util.TokenUtil;

class RegisterInfoFetchCallback extends ApiCallback {
    final SmsCodeDialog dialog;

    RegisterInfoFetchCallback(SmsCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object obj) {
        super.onSuccess(obj);
        // The response is taken as a Pair whose second element is the RegisterInfoBean;
        // applyRegisterInfo reads that bean.
        RegisterInfoBean registerInfo = (RegisterInfoBean) ((Pair) obj).second;
        dialog.mRegisterInfoBean = registerInfo;
        dialog.applyRegisterInfo();
    }

    @Override
    public void onFailure(int code, String msg) {
        super.onFailure(code, msg);
        // The third argument is true, so a real SMS is sent; the default retry limit stays in
        // force because no bean is applied.
        dialog.sendVerificationSms("10690000000000", TokenUtil.getLoginSmsHint(), true);
    }
}
