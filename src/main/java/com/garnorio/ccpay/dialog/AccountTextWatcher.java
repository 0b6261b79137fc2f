package com.garnorio.ccpay.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Clears the password when the player edits the account, since it belonged to the account that
 * was there; filling an empty field (a prefilled or picked account) keeps it.
 */
class AccountTextWatcher implements TextWatcher {

    final LoginDialog dialog;
    final EditText passwordInput;
    private boolean wasEmpty;

    AccountTextWatcher(LoginDialog dialog, EditText passwordInput) {
        this.dialog = dialog;
        this.passwordInput = passwordInput;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Saved here because afterTextChanged can no longer see the text as it was before this
        // change.
        wasEmpty = s.length() == 0;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Filling an empty field, for example with a picked account, keeps the password. Every
        // other change clears it.
        if (!wasEmpty) {
            passwordInput.setText("");
        }
    }
}
