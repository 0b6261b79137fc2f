/*
 * Script bridge that WebViewFragment registers as "ccpayJs". The WebView calls these methods on a
 * background thread, so each one posts a Runnable through page.post instead of acting directly.
 * callPhone and openUrl also run the base implementation first, and openUrl logs the URL.
 */
package com.garnorio.ccpay.ui;

import android.webkit.JavascriptInterface;

import com.garnorio.ccpay.js.CcPayJs;
import com.garnorio.ccpay.util.Logger;

class PayJsInterface extends CcPayJs {
    final WebViewFragment page;

    PayJsInterface(final WebViewFragment page) {
        super();
        this.page = page;
    }

    @Override
    @JavascriptInterface
    public void contactQQ(final String qqGroupKey) {
        page.post(new ContactQqRunnable(this, qqGroupKey));
    }

    @Override
    @JavascriptInterface
    public void callPhone(String phoneNumber) {
        super.callPhone(phoneNumber);
        page.post(new CallPhoneRunnable(this, phoneNumber));
    }

    @Override
    @JavascriptInterface
    public void openUrl(String url) {
        super.openUrl(url);
        Logger.info("openUrl:" + url);
        page.post(new OpenUrlRunnable(this, url));
    }

    @Override
    @JavascriptInterface
    public void toRecharge() {
        page.post(new RechargeRunnable(this));
    }
}
