package com.garnorio.ccpay.js;

import android.webkit.JavascriptInterface;

import com.garnorio.ccpay.util.Logger;

/**
 * What the SDK's web pages may ask of the app through the "ccpayJs" object.
 */
public class CcPayJs {

    @JavascriptInterface
    public void contactQQ(String qqGroupKey) {
        Logger.info("contactQQ:" + qqGroupKey);
    }

    @JavascriptInterface
    public void callPhone(String phoneNumber) {
        Logger.info("callPhone:" + phoneNumber);
    }

    @JavascriptInterface
    public void openUrl(String url) {
    }

    @JavascriptInterface
    public void toRecharge() {
        Logger.info("toRecharge");
    }
}
