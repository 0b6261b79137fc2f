package com.garnorio.ccpay.util;

import android.view.View;

import com.garnorio.ccpay.dialog.NoticeDialog;

/**
 * The permission tip's sure button: the dialog closes (NoticeDialog) and the caller's listener runs.
 */
class DialogSureClickListener implements View.OnClickListener {

    final View.OnClickListener sureListener;
    final NoticeDialog dialog;

    DialogSureClickListener(View.OnClickListener sureListener, NoticeDialog dialog) {
        this.sureListener = sureListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // With no listener, this click has no further effect.
        if (sureListener != null) {
            sureListener.onClick(v);
        }
    }
}
