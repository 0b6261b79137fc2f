package com.garnorio.ccpay.dialog;

import android.view.View;

/**
 * "Switch account" on the login progress dialog: back to the login form.
 */
class GotoLoginClickListener implements View.OnClickListener {

    final LoginProgressDialog dialog;

    GotoLoginClickListener(LoginProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The progress dialog is not closed here. Opening the login form is left to the listener.
        if (dialog.listener != null) {
            dialog.listener.onGotoLogin();
        }
    }
}
