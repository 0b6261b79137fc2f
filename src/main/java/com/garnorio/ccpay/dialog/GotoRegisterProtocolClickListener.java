package com.garnorio.ccpay.dialog;

import android.view.View;

import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.launcher.LinkLauncher;

/**
 * Opens the registration agreement's page.
 */
class GotoRegisterProtocolClickListener implements View.OnClickListener {

    final LoginPhoneDialog dialog;

    GotoRegisterProtocolClickListener(LoginPhoneDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String title = dialog.mContext.getString(R.string.lion_dlg_protocol);
        // The URL comes from a string resource, and the same title string is passed as both title
        // arguments.
        LinkLauncher.openLink(dialog.mContext, dialog.mContext.getString(R.string.lion_register_protocol_url), title, title);
    }
}
