/*
 * Base WebView screen. findViews configures the WebView, attaches PageWebViewClient and
 * PageChromeClient and registers the "ccpayJs" bridge; loadData then loads url, which setUrl must
 * supply first. The clients report back through onPageFinished, onJsAlert, onJsConfirm and
 * shouldOverrideUrl, and alerts and confirms share the single NoticeDialog held in alertDialog.
 * onReleaseViews dismisses that dialog and destroys the WebView.
 */
package com.garnorio.ccpay.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.dialog.NoticeDialog;
import com.garnorio.ccpay.fragment.LoadingFragment;
import com.garnorio.ccpay.util.DeviceInfo;

/**
 * webview的父类
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebViewFragment extends LoadingFragment {

    protected WebView mWebView;
    protected WebSettings webSettings;
    protected NoticeDialog alertDialog;
    protected String url;
    protected long startTime = -1;
    protected boolean reloadOnStart;
    //页面加载监听器
    protected PageListener pageListener;

    @SuppressLint("NewApi")
    @Override
    protected void findViews(View rootView) {
        mWebView = (WebView) rootView.findViewById(R.id.lion_layout_webview);

        webSettings = mWebView.getSettings();
        //支持js
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        mWebView.setWebViewClient(new PageWebViewClient(this));
        mWebView.setWebChromeClient(new PageChromeClient(this));

        if (DeviceInfo.getInstance(activity).sdkVersion >= Build.VERSION_CODES.HONEYCOMB && DeviceInfo.getInstance(activity).sdkVersion <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // On API 11 to 18 the system itself registers an object under this name; it is removed
            // so page scripts cannot reach it.
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        }

        addJavascriptInterface(new PayJsInterface(this), "ccpayJs");
    }

    @Override
    protected void loadData(Context context) {
        // Nothing is loaded until setUrl has supplied a URL.
        if (null != url) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * 页面加载完毕
     */
    public void onPageFinished(WebView view, String url) {
        // The loading state lasts until the page finishes, and then the content view is shown.
        showContent();
    }

    @Override
    protected int getContentViewId() {
        return R.id.lion_layout_webview;
    }


    /**
     * 显示一个提示用户的dialog
     */
    public void onJsAlert(WebView view, String url, String message, final JsResult result) {
        showDialog("", message, null, null);
        // Confirming at once lets the page's alert call return without waiting for the dialog.
        result.confirm();
    }

    public void showDialog(String title, String message,
                           View.OnClickListener sureClickListener, View.OnClickListener cancelClickListener) {

        // After this call alertDialog is always null, so the check below always builds a new
        // dialog and only one is shown at a time.
        dismissDialog();

        if (alertDialog == null) {
            alertDialog = new NoticeDialog(activity);
            alertDialog.setDialogTitle(title);
            alertDialog.setContent(message);
            alertDialog.setOnSureClickListener(sureClickListener);
            alertDialog.setOnCloseClickListener(cancelClickListener);
            alertDialog.setCancelable(false);
            alertDialog.show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_layout_webview;
    }

    @Override
    public boolean onBackPressed() {
        // Back first walks the WebView history; only when there is no earlier page does the base
        // class handle it.
        if (null != mWebView && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    public boolean shouldOverrideUrl(WebView view, String url) {
        // Returning false lets the WebView load every URL itself; subclasses return true for URLs
        // they handle.
        return false;
    }

    @Override
    protected void onReleaseViews() {
        // The dialog and listener are dropped first; the WebView then stops loading, loses its
        // child views, and is hidden and destroyed before the field is nulled.
        dismissDialog();
        pageListener = null;
        if (null != mWebView) {
            mWebView.stopLoading();
            mWebView.removeAllViews();
            mWebView.setVisibility(View.GONE);
            mWebView.destroy();
            mWebView = null;
        }
        webSettings = null;
        url = null;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setReloadOnStart(boolean reloadOnStart) {
        this.reloadOnStart = reloadOnStart;
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        if (reloadOnStart) {
            //如果设置过重新加载，则设置状态为显示内容
            showContent();
        }
    }

    /**
     * 显示一个确定/取消的dialog给用户
     */
    public void onJsConfirm(WebView view, String url, String message, final JsResult result) {
        // Unlike onJsAlert, the JsResult is not settled here; both button listeners receive it.
        showDialog("", message, new JsConfirmListener(this, result), new JsCancelListener(this, result));
    }

    public void dismissDialog() {
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }

    /**
     * Below API 17 a page's script can reach any Java method of the object by reflection, so the
     * bridge is added only from API 17 on.
     */
    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object object, String name) {
        // Also does nothing while mWebView is null, that is, before findViews or after release.
        if (null != mWebView && DeviceInfo.getInstance(activity).sdkVersion >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mWebView.addJavascriptInterface(object, name);
        }
    }

    /**
     * 重新加载
     */
    public void reload() {
        // History is cleared before url loads again; this needs live views, since mWebView is null
        // after onReleaseViews.
        mWebView.clearHistory();
        mWebView.loadUrl(url);
    }

    /**
     * 用户页面资源监听
     */
    public interface PageListener {
        /**
         * Called by PageWebViewClient once for every resource the WebView loads.
         */
        void onResourceLoaded();
    }
}
