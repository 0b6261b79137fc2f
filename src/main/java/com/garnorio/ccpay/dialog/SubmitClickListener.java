/*
 * Handles the login dialog's submit button by checking the input and then handing the account and
 * password to the dialog's listener. Before the listener is called, it marks the dialog as
 * submitted.
 */
package com.garnorio.ccpay.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.InputUtils;
import com.garnorio.ccpay.util.ToastUtil;

class SubmitClickListener implements View.OnClickListener {

    final LoginDialog dialog;
    final EditText accountInput;
    final EditText passwordInput;

    SubmitClickListener(LoginDialog dialog, EditText accountInput, EditText passwordInput){
        this.dialog = dialog;
        this.accountInput = accountInput;
        this.passwordInput = passwordInput;
    }

    @Override
    public void onClick(View v) {
        String account = InputUtils.getTrimmedText(accountInput);
        String password = InputUtils.getTrimmedText(passwordInput);
        // An empty account, after trimming, shows a toast and stops before the password is
        // checked.
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showLongToast(dialog.mContext, dialog.mContext.getString(R.string.lion_toast_nick_name_cannot_empty));
            return;
        }
        if(!InputUtils.isValidPassword(passwordInput)){
            // When the password is invalid, the password field is made focusable again, and
            // nothing is submitted.
            passwordInput.setFocusable(true);
            passwordInput.setFocusableInTouchMode(true);
            return;
        }

        // Set before the listener check, so the flag becomes true even when no listener is
        // attached.
        dialog.submitted = true;

        if (dialog.listener != null) {
            dialog.listener.onLoginSubmit(account, password);
        }
    }
}
