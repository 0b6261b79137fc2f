/*
 * Handles the confirm button of SetPwdDialog. It validates the first password field and checks
 * that both fields hold the same trimmed text. Only then does it ask the dialog to submit the
 * password, with the account and verification code the dialog was built with.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;
import android.widget.EditText;

import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.InputUtils;
import com.garnorio.ccpay.util.ToastUtil;

class ConfirmPwdClickListener implements View.OnClickListener {
    final SetPwdDialog dialog;
    final EditText firstInput;
    final EditText secondInput;

    ConfirmPwdClickListener(SetPwdDialog dialog, EditText firstInput, EditText secondInput) {
        this.dialog = dialog;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
    }

    public void onClick(View view) {
        // Nothing is submitted when the first field fails validation.
        if (!InputUtils.isValidPassword(firstInput)) {
            return;
        }

        String newPwd = InputUtils.getTrimmedText(firstInput);
        // 检查两次密码输入是否正确
        if (!newPwd.equals(InputUtils.getTrimmedText(secondInput))) {
            ToastUtil.showShortToast(dialog.mContext, dialog.mContext.getString(R.string.lion_toast_match_pwd_fail));
            return;
        }

        dialog.submitNewPassword(dialog.account, dialog.verifyCode, newPwd);
    }
}
