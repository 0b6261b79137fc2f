package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Puts the focus in the nickname field and opens the keyboard once the dialog shows.
 */
class NicknameInputTask implements Runnable {

    final NicknameDialog dialog;
    final EditText input;

    NicknameInputTask(NicknameDialog dialog, EditText input) {
        this.dialog = dialog;
        this.input = input;
    }

    @Override
    public void run() {
        // Focus comes first because showSoftInput acts on the focused view.
        input.requestFocus();
        InputMethodManager imm = (InputMethodManager) dialog.mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, and then no keyboard is asked for.
        if (imm != null) {
            imm.showSoftInput(input, 0);
        }
    }
}
