package com.garnorio.ccpay.dialog;

import android.view.View;

/**
 * On the login form, the fast-register button: moves on to fast registration.
 */
class FastRegisterClickListener implements View.OnClickListener {

    final LoginDialog dialog;

    FastRegisterClickListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // the form is left for another flow, not closed
        dialog.submitted = true;
        // With submitted set, LoginDismissListener won't report this as a plain close when the
        // form is dismissed.
        if (dialog.listener != null) {
            dialog.listener.onFastRegister();
        }
    }
}
