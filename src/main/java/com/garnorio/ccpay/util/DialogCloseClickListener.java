package com.garnorio.ccpay.util;

import android.view.View;

import com.garnorio.ccpay.dialog.NoticeDialog;

/**
 * The permission tip's cancel button: the dialog closes (NoticeDialog) and the caller's close
 * listener runs.
 */
class DialogCloseClickListener implements View.OnClickListener {

    final View.OnClickListener sureListener;
    final View.OnClickListener closeListener;
    final NoticeDialog dialog;

    DialogCloseClickListener(View.OnClickListener sureListener, View.OnClickListener closeListener, NoticeDialog dialog) {
        this.sureListener = sureListener;
        this.closeListener = closeListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // With no close listener, this click has no further effect.
        if (closeListener != null) {
            closeListener.onClick(v);
        }
    }
}
