package com.garnorio.ccpay.ui;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The page's JavaScript alert and confirm show as the SDK's notice dialog.
 */
class PageChromeClient extends WebChromeClient {
    final WebViewFragment page;

    PageChromeClient(WebViewFragment page) {
        this.page = page;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        page.onJsAlert(view, url, message, result);
        // Returning true keeps the WebView's own dialog from showing. The fragment must then
        // answer the result, or the script keeps waiting.
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        page.onJsConfirm(view, url, message, result);
        // As with alerts, the fragment now owns answering the confirm.
        return true;
    }
}
