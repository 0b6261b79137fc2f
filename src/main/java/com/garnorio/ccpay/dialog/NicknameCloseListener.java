package com.garnorio.ccpay.dialog;

import android.view.View;

/**
 * Closes the nickname dialog without a change.
 */
class NicknameCloseListener implements View.OnClickListener {

    final NicknameDialog dialog;

    NicknameCloseListener(NicknameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Closes without saving anything from the field.
        dialog.dismiss();
    }
}
