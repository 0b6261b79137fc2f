package com.garnorio.ccpay.ui;

import android.webkit.JavascriptInterface;

/**
 * The WeChat H5 pay page's "weixinPayListener": the page tells the pay result (200 paid), which
 * goes to the fragment's pay listener on the main thread.
 */
class WeixinPayJsInterface {
    final PayWebFragment page;

    WeixinPayJsInterface(PayWebFragment page) {
        this.page = page;
    }

    @JavascriptInterface
    public void onPayResult(final int result) {
        // JavaScript calls arrive on the WebView's own thread, not the main one, so the result is
        // posted before it reaches the listener.
        page.post(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the post runs, so one cleared in the meantime gets
                // nothing.
                if (page.payListener != null) {
                    page.payListener.onPayResult(result);
                }
            }
        });
    }
}
