package com.garnorio.ccpay.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garnorio.ccpay.util.InputUtils;

/**
 * The reset's next step: with a valid phone and a 6-digit code, the callback sets a new password.
 */
class ForgotPwdNextClickListener implements View.OnClickListener {

    final ForgotPwdDialog dialog;
    final EditText phoneInput;
    final EditText securityInput;

    ForgotPwdNextClickListener(ForgotPwdDialog dialog, EditText phoneInput, EditText securityInput) {
        this.dialog = dialog;
        this.phoneInput = phoneInput;
        this.securityInput = securityInput;
    }

    @Override
    public void onClick(View v) {
        // Invalid input stops here without a callback. Both values go on trimmed, so surrounding
        // spaces never reach onPasswordReset.
        if (!InputUtils.isValidPhone((TextView) phoneInput) || !InputUtils.isValidVerificationCode(securityInput)) {
            return;
        }
        if (dialog.callback != null) {
            dialog.callback.onPasswordReset(InputUtils.getTrimmedText(phoneInput), InputUtils.getTrimmedText(securityInput));
        }
    }
}
