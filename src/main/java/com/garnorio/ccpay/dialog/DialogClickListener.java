/*
 * Click handler for an ActivityDialog. It opens either the default page or the dialog's link,
 * depending on the info flag, and then dismisses the dialog.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

import com.garnorio.ccpay.util.Logger;
import com.garnorio.ccpay.util.launcher.LinkLauncher;
import com.garnorio.ccpay.util.launcher.PageLauncher;

class DialogClickListener implements View.OnClickListener {

    final ActivityDialog dialog;

    DialogClickListener(ActivityDialog dialog) {
        this.dialog = dialog;

    }

    @Override
    public void onClick(View v) {
        Logger.info("mContext:" + dialog.mContext);
        if (dialog.info.openDefaultPage) {
            PageLauncher.startDefaultPage(dialog.mContext);
        } else {
            // The info title is passed for both of the launcher's title arguments.
            LinkLauncher.openLink(dialog.mContext, dialog.info.link, dialog.info.title, dialog.info.title);
        }
        // Reached after either branch, so the dialog closes whether a page or a link was opened.
        dialog.dismiss();
    }
}
