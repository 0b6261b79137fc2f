package com.garnorio.ccpay.util;

import android.view.View;

/**
 * The permission tip's cancel button: the request is given up.
 */
class PermissionCancelClickListener implements View.OnClickListener {

    final PermissionHelper helper;

    PermissionCancelClickListener(PermissionHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        // The listener may be null, and then the cancel reaches no one.
        if (helper.l != null) {
            helper.l.onCancel();
        }
    }
}
