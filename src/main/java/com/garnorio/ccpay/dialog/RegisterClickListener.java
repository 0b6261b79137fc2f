/*
 * Checks the phone number, the SMS code and the password in that order when the register button is
 * pressed. It then passes their trimmed values to LoginPhoneDialog.register. The first check that
 * fails stops the click and no request is sent.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garnorio.ccpay.util.InputUtils;

class RegisterClickListener implements View.OnClickListener {

    final LoginPhoneDialog dialog;
    final EditText phoneInput;
    final EditText securityInput;
    final EditText passwordInput;

    RegisterClickListener(LoginPhoneDialog dialog, EditText phoneInput, EditText securityInput, EditText passwordInput){
        this.dialog = dialog;
        this.phoneInput = phoneInput;
        this.securityInput = securityInput;
        this.passwordInput = passwordInput;
    }

    @Override
    public void onClick(View v) {
        // Each validator is given the whole field, and a false result ends the click at once, so
        // the later fields are not checked.
        if (!InputUtils.isValidPhone((TextView) phoneInput)) {
            return;
        }
        if (!InputUtils.isValidVerificationCode(securityInput)) {
            return;
        }
        if (!InputUtils.isValidPassword(passwordInput)) {
            return;
        }
        // The values are read again and trimmed after validation; the password is trimmed as well,
        // so its surrounding spaces are not sent.
        String phone = InputUtils.getTrimmedText(phoneInput);
        String securityCode = InputUtils.getTrimmedText(securityInput);
        String password = InputUtils.getTrimmedText(passwordInput);
        dialog.register(phone, securityCode, password);
    }
}
