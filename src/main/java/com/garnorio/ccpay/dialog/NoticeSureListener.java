package com.garnorio.ccpay.dialog;

import android.view.View;

/**
 * The notice's sure button: closes the dialog and hands the click to the sure listener.
 */
class NoticeSureListener implements View.OnClickListener {

    final NoticeDialog dialog;

    NoticeSureListener(NoticeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes even when no sure listener is set. The listener runs after the
        // dismiss.
        dialog.dismiss();
        if (dialog.onSureClickListener != null) {
            dialog.onSureClickListener.onClick(v);
        }
    }
}
