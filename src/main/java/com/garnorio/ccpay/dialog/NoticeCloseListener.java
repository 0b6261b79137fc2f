package com.garnorio.ccpay.dialog;

import android.view.View;

/**
 * The notice's close button: closes the dialog and hands the click to the close listener.
 */
class NoticeCloseListener implements View.OnClickListener {

    final NoticeDialog dialog;

    NoticeCloseListener(NoticeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes even when no close listener is set. The listener runs after the
        // dismiss.
        dialog.dismiss();
        if (dialog.onCloseClickListener != null) {
            dialog.onCloseClickListener.onClick(v);
        }
    }
}
