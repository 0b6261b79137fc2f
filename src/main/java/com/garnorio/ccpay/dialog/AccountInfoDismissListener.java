package com.garnorio.ccpay.dialog;

import android.content.DialogInterface;

import com.garnorio.ccsdk.SdkLoginListener;
import com.garnorio.ccsdk.SdkUser;

/**
 * Closing the account info logs the game in with the new account.
 */
class AccountInfoDismissListener implements DialogInterface.OnDismissListener {

    final LoginDialogManager manager;
    final SdkLoginListener listener;
    final SdkUser user;

    AccountInfoDismissListener(LoginDialogManager manager, SdkLoginListener listener, SdkUser user) {
        this.manager = manager;
        this.listener = listener;
        this.user = user;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The manager's reference to the closed dialog is cleared before the login is reported.
        // With no listener, nothing is reported.
        manager.accountInfoDialog = null;
        if (listener != null) {
            listener.onLoginSuccess(user);
        }
    }
}
