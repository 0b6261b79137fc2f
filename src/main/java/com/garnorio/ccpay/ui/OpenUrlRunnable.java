package com.garnorio.ccpay.ui;

import com.garnorio.ccpay.util.launcher.LinkLauncher;

/**
 * The page's "open": shows the link in a new page.
 */
class OpenUrlRunnable implements Runnable {
    final PayJsInterface jsInterface;
    final String url;

    OpenUrlRunnable(PayJsInterface jsInterface, String url) {
        this.jsInterface = jsInterface;
        this.url = url;
    }

    @Override
    public void run() {
        // The same url is passed as both the second and the last argument, with an empty third.
        LinkLauncher.openLink(jsInterface.page.activity, url, "", url);
    }
}
