package com.garnorio.ccpay.dialog;

import android.view.View;

/**
 * The dialog's back or close icon: the same as pressing Back.
 */
class ForgotPwdBackClickListener implements View.OnClickListener {

    final ForgotPwdDialog dialog;

    ForgotPwdBackClickListener(ForgotPwdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Goes through onBackPressed, so the icon and the Back key act the same.
        dialog.onBackPressed();
    }
}
