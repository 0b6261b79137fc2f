/*
 * Validates the nickname on a save click. A trimmed name longer than 15 or shorter than 2
 * characters, or equal to the trimmed current nickname, shows a toast, recolors the text and
 * stops. Otherwise it hides the keyboard and reports the name to the dialog's listener. This
 * listener does not close the dialog.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;
import android.widget.EditText;

import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.KeyboardUtils;
import com.garnorio.ccpay.util.ToastUtil;

class NicknameSaveListener implements View.OnClickListener {
    final NicknameDialog nicknameDialog;
    final EditText nicknameInput;

    NicknameSaveListener(NicknameDialog nicknameDialog, EditText nicknameInput) {
        this.nicknameDialog = nicknameDialog;
        this.nicknameInput = nicknameInput;
    }

    @Override
    public void onClick(View v) {
        String strNickName = nicknameInput.getText().toString().trim();
        // Length is counted after trim, so 16 characters are rejected and 15 pass; padding spaces
        // do not count.
        if (strNickName.length() > 15) {
            ToastUtil.showLongToast(nicknameDialog.mContext, nicknameDialog.mContext
                    .getString(R.string.lion_toast_nick_name_too_long));
            nicknameInput.setTextColor(0xffd33d3e);
            return;
        }
        // Together with the check above, the accepted range is 2 to 15 characters.
        if (strNickName.length() < 2) {
            ToastUtil.showLongToast(nicknameDialog.mContext, nicknameDialog.mContext
                    .getString(R.string.lion_toast_nick_name_too_small));
            nicknameInput.setTextColor(0xffd33d3e);
            return;
        }
        // Compares the trimmed input against the trimmed stored nickname, so an unchanged name
        // with different spacing is still refused.
        if (strNickName.equals(nicknameDialog.nickname.trim())) {
            ToastUtil.showLongToast(nicknameDialog.mContext, nicknameDialog.mContext
                    .getString(R.string.lion_toast_nick_name_no_update));
            nicknameInput.setTextColor(0xffd33d3e);
            return;
        }

        KeyboardUtils.hideKeyboard(nicknameDialog.mContext, nicknameInput);

        // The listener is null after dismiss; then the click ends after hiding the keyboard.
        if (nicknameDialog.listener != null){
            nicknameDialog.listener.onNicknameChanged(strNickName);
        }
    }
}
