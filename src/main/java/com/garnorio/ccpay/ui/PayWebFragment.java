package com.garnorio.ccpay.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.garnorio.ccpay.util.Logger;

/**
 * 支付处理器
 */
public class PayWebFragment extends WebViewFragment {
    PayResultListener payListener;

    @Override
    protected void findViews(View rootView) {
        super.findViews(rootView);
        // Added after super.findViews, because addJavascriptInterface skips the call while
        // mWebView is still null.
        addJavascriptInterface(new WeixinPayJsInterface(this), "weixinPayListener");
    }

    @Override
    public boolean shouldOverrideUrl(WebView webView, String url) {
        Logger.info(url);
        // Null URLs and every other scheme return false, leaving the load to the WebView.
        if (url == null || !url.startsWith("weixin://")) {
            return false;
        }
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        } catch (Exception e) {
            // If no installed app handles the scheme, startActivity throws; the error is only
            // printed, and true is still returned, so the WebView never loads the URL.
            e.printStackTrace();
        }
        return true;
    }

    @Override
    protected void onReleaseViews() {
        super.onReleaseViews();
        payListener = null;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
    }

    @Override
    public void setUrl(String url) {
        super.setUrl(url);
    }

    public void setPayListener(PayResultListener listener) {
        payListener = listener;
    }

    public interface PayResultListener {
        void onPayResult(int result);
    }
}
