/*
 * Routes the outcome of a login progress dialog. Success closes it and gives the user to the
 * game's listener. Failure, or a request to go to the login form, closes it and reopens the
 * register info form with the same account, password and register info. Cancel has no action here.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;

import com.garnorio.ccpay.bean.RegisterInfoBean;
import com.garnorio.ccsdk.SdkLoginListener;
import com.garnorio.ccsdk.SdkUser;

class LoginProgressCallback implements LoginProgressDialog.LoginProgressListener {
    final LoginDialogManager manager;
    final SdkLoginListener listener;
    final Context context;
    final String account;
    final String password;
    final RegisterInfoBean registerInfo;

    LoginProgressCallback(LoginDialogManager manager, SdkLoginListener listener, Context context, String account, String password, RegisterInfoBean registerInfo) {
        this.manager = manager;
        this.listener = listener;
        this.context = context;
        this.account = account;
        this.password = password;
        this.registerInfo = registerInfo;
    }

    @Override
    public void onLoginSuccess(SdkUser user) {
        manager.dismissLoginDialog();
        // With no listener, success only closes the dialog.
        if (listener != null) {
            listener.onLoginSuccess(user);
        }
    }

    @Override
    public void onGotoLogin() {
        manager.dismissLoginDialog();
        manager.showRegisterInfoDialog(context, account, password, registerInfo, listener);
    }

    @Override
    public void onLoginCancel() {
    }

    @Override
    public void onLoginFail(String message) {
        manager.dismissLoginDialog();
        // Same as onGotoLogin: the failure message is not shown by this callback.
        manager.showRegisterInfoDialog(context, account, password, registerInfo, listener);
    }
}
