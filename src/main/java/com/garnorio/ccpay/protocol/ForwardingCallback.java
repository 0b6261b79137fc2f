/*
 * Turns an HTTP callback with a String body into ApiCallback events. A response becomes a success
 * Pair of 200 and the message fixed at construction. Failures and progress pass through unchanged.
 * The loading dialog for context is hidden on failure and on finish. callback may be null, and
 * then only the dialog handling runs.
 */
package com.garnorio.ccpay.protocol;

import android.content.Context;

import com.garnorio.ccpay.app.base.BaseDlgLoadingFragmentActivity;
import com.garnorio.ccpay.queue.ApiCallback;
import com.garnorio.ccpay.queue.HttpCallback;
import com.garnorio.ccpay.queue.Pair;
import com.garnorio.ccpay.queue.RequestInfo;

import java.net.HttpURLConnection;

final class ForwardingCallback extends HttpCallback<String> {

    final ApiCallback callback;

    final String message;

    final Context context;

    ForwardingCallback(ApiCallback callback, String message, Context context) {
        this.callback = callback;
        this.message = message;
        this.context = context;
    }

    @Override
    public void onResponse(RequestInfo requestInfo, String s) {
        super.onResponse(requestInfo, s);
        if (callback != null) {
            // The response body s is not forwarded; the caller sees only the preset message.
            callback.onSuccess(new Pair<>(HttpURLConnection.HTTP_OK, message));
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        super.onFailure(code, msg);

        if (callback != null) {
            callback.onFailure(code, msg);
        }
        // The dialog is hidden both here and in onFinish, so it may be hidden twice for one
        // request.
        BaseDlgLoadingFragmentActivity.hideLoadingDialog(context);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        BaseDlgLoadingFragmentActivity.hideLoadingDialog(context);
    }

    @Override
    public void onProgress(int totalSize, int progress) {
        // The base handler runs first, then the same totals are forwarded unchanged.
        super.onProgress(totalSize, progress);
        if (callback != null) {
            callback.onProgress(totalSize, progress);
        }
    }
}
