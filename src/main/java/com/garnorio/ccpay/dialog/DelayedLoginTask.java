package com.garnorio.ccpay.dialog;

import com.garnorio.ccpay.queue.request.LoginRequest;

/**
 * The auto login, run after the progress dialog's delay unless the player switched account.
 */
class DelayedLoginTask implements Runnable {

    final LoginProgressDialog dialog;
    final String account;
    final String password;

    DelayedLoginTask(LoginProgressDialog dialog, String account, String password) {
        this.dialog = dialog;
        this.account = account;
        this.password = password;
    }

    @Override
    public void run() {
        // A null listener means the login is no longer wanted, as after a switch of account, so
        // nothing is sent.
        if (dialog.listener == null) {
            return;
        }
        new LoginRequest(dialog.mContext, account, password, new LoginCallback(this)).postRequest();
    }
}
