/*
 * Forwards WebView events to its WebViewFragment. Each loaded resource requests a layout and
 * notifies the optional pageListener, a finished page goes to page.onPageFinished, and each URL
 * load first asks page.shouldOverrideUrl.
 */
package com.garnorio.ccpay.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PageWebViewClient extends WebViewClient {
    final WebViewFragment page;

    PageWebViewClient(final WebViewFragment page) {
        super();
        this.page = page;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        view.requestLayout();
        // pageListener is optional and is nulled in onReleaseViews, so it is checked on every
        // resource.
        if (null != page.pageListener) {
            page.pageListener.onResourceLoaded();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        page.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // 当加载页面发生错误时，使用系统默认的错误提示，或者空白页面
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (page.shouldOverrideUrl(view, url)) {
            // Returning true tells the WebView the URL was handled and that it must not load it.
            return true;
        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
