package com.garnorio.ccpay.dialog;

import android.view.View;

/**
 * The activity dialog's close button.
 */
class CloseClickListener implements View.OnClickListener {

    final ActivityDialog dialog;

    CloseClickListener(ActivityDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only dismisses. Nothing else is told from here.
        dialog.dismiss();
    }
}
