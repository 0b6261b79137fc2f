package com.garnorio.ccpay.dialog;

import android.content.DialogInterface;

/**
 * Tells the form's listener of a dismissal only when the player closed the form; a submit or a
 * move on to another flow has already told it what happens next.
 */
class LoginDismissListener implements DialogInterface.OnDismissListener {

    final LoginDialog dialog;

    LoginDismissListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface d) {
        // submitted is set by a submit and by every move to another flow, so only a plain close
        // reaches onDismiss.
        if (!dialog.submitted && dialog.listener != null) {
            dialog.listener.onDismiss(d);
        }
    }
}
