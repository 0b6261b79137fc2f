package com.garnorio.ccpay.ui;

import android.view.View;
import android.webkit.JsResult;

/**
 * The JavaScript confirm's sure button: answers the page's confirm with confirm.
 */
class JsConfirmListener implements View.OnClickListener {
    final WebViewFragment page;
    final JsResult result;

    JsConfirmListener(WebViewFragment page, JsResult result) {
        this.page = page;
        this.result = result;
    }

    @Override
    public void onClick(View v) {
        // The page's script waits until its confirm is answered, so each confirm must end in
        // cancel or confirm.
        result.confirm();
    }
}
