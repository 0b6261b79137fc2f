package com.garnorio.ccpay.dialog;

import android.view.View;

/**
 * On the login form, the register button: moves on to phone or SMS registration.
 */
class GotoRegisterClickListener implements View.OnClickListener {

    final LoginDialog dialog;

    GotoRegisterClickListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // the form is left for another flow, not closed
        dialog.submitted = true;
        // With submitted set, LoginDismissListener won't report this as a plain close when the
        // form is dismissed.
        if (dialog.listener != null) {
            dialog.listener.onGotoRegister();
        }
    }
}
