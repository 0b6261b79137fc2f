/*
 * Handles the login prompt dialog's events. Start and end open and close a loading dialog that the
 * user cannot cancel. Success closes the prompt and reports the user, and cancel goes back to the
 * register info form built from the manager's cached bean.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;

import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccsdk.SdkLoginListener;
import com.garnorio.ccsdk.SdkUser;

class LoginPromptCallback implements LoginPromptDialog.LoginPromptListener {
    final LoginDialogManager manager;
    final SdkLoginListener listener;
    final Context context;
    final String account;
    final String password;

    LoginPromptCallback(LoginDialogManager manager, SdkLoginListener listener, Context context, String account, String password) {
        this.manager = manager;
        this.listener = listener;
        this.context = context;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onLoginStart() {
        // Passes cancelable false; the loading dialog stays until onLoginEnd calls
        // dismissLoadingDialog.
        manager.showLoadingDialog(context, context.getString(R.string.lion_toast_register_ing), false);
    }

    @Override
    public void onLoginSuccess(SdkUser user) {
        manager.dismissLoginPromptDialog();
        if (listener != null) {
            listener.onLoginSuccess(user);
        }
    }

    @Override
    public void onLoginCancel() {
        // The prompt closes itself after this; the manager lets go of it.
        manager.loginPromptDialog = null;
        manager.showCachedRegisterInfoDialog(context, account, password, listener);
    }

    @Override
    public void onLoginFail(String message) {
    }

    @Override
    public void onLoginEnd() {
        // Closes the loading dialog opened by onLoginStart.
        manager.dismissLoadingDialog();
    }
}
