/*
 * Handles the phone login dialog's events. Start and end open and close a non-cancelable loading
 * dialog. Success closes the phone dialog and reports the user. Cancel closes it and returns to
 * the register info form built from the manager's cached bean.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;

import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccsdk.SdkLoginListener;
import com.garnorio.ccsdk.SdkUser;

class PhoneLoginCallback implements LoginPhoneDialog.LoginPhoneListener {
    final LoginDialogManager manager;
    final SdkLoginListener listener;
    final Context context;
    final String account;
    final String password;

    PhoneLoginCallback(LoginDialogManager manager, SdkLoginListener listener, Context context, String account, String password) {
        this.manager = manager;
        this.listener = listener;
        this.context = context;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onLoginStart() {
        // Passes cancelable false; the loading dialog stays until onLoginEnd dismisses it.
        manager.showLoadingDialog(context, context.getString(R.string.lion_toast_register_ing), false);
    }

    @Override
    public void onLoginSuccess(SdkUser user) {
        manager.dismissPhoneLoginDialog();
        if (listener != null) {
            listener.onLoginSuccess(user);
        }
    }

    @Override
    public void onLoginCancel() {
        // The phone dialog is closed before the register info form is shown, so only one of them
        // is tracked as open.
        manager.dismissPhoneLoginDialog();
        manager.showCachedRegisterInfoDialog(context, account, password, listener);
    }

    @Override
    public void onLoginFail(String message) {
    }

    @Override
    public void onLoginEnd() {
        manager.dismissLoadingDialog();
    }
}
