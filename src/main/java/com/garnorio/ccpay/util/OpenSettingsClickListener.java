package com.garnorio.ccpay.util;

import android.app.Activity;
import android.view.View;

/**
 * The permission tip's sure button: opens the app's settings page, where the permission can be
 * granted.
 */
class OpenSettingsClickListener implements View.OnClickListener {

    final PermissionHelper helper;
    final Activity activity;

    OpenSettingsClickListener(PermissionHelper helper, Activity activity) {
        this.helper = helper;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the settings page opens here; the permission is not asked for again.
        helper.openAppSettings(activity);
    }
}
