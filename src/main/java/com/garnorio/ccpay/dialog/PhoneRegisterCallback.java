package com.garnorio.ccpay.dialog;

import android.content.Context;

import com.garnorio.ccsdk.SdkLoginListener;

/**
 * End of the password reset: the login form opens with the phone as the account; Back returns to
 * the form as it was.
 */
class PhoneRegisterCallback implements SetPwdDialog.SetPwdCallback {
    final LoginDialogManager manager;
    final Context context;
    final String account;
    final String password;
    final SdkLoginListener listener;
    final String phone;

    PhoneRegisterCallback(LoginDialogManager manager, Context context, String account, String password, SdkLoginListener listener, String phone) {
        this.manager = manager;
        this.context = context;
        this.account = account;
        this.password = password;
        this.listener = listener;
        this.phone = phone;
    }

    @Override
    public void onPasswordChanged() {
        // The player then types the new password, since only the phone is prefilled and the
        // password field is empty.
        manager.dismissPhoneRegisterDialog();
        manager.showCachedRegisterInfoDialog(context, phone, "", listener);
    }

    @Override
    public void onCancel() {
        manager.dismissPhoneRegisterDialog();
        // Brings back the account and password the form held before the reset began.
        manager.showCachedRegisterInfoDialog(context, account, password, listener);
    }
}
