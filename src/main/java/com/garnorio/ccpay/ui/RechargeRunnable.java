package com.garnorio.ccpay.ui;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.util.launcher.LinkLauncher;

/**
 * The page's "recharge": opens the platform's recharge page.
 */
class RechargeRunnable implements Runnable {
    final PayJsInterface jsInterface;

    RechargeRunnable(PayJsInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void run() {
        String title = jsInterface.page.getString(R.string.lion_text_recharge);
        // The address comes from a string resource. The title is passed as both text arguments.
        LinkLauncher.openLink(jsInterface.page.activity, jsInterface.page.getString(R.string.lion_recharge_url), title, title);
    }
}
