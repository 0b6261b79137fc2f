/*
 * Adapts the HTTP client's byte-level callbacks to an HttpCallback<String> for HttpManager.post.
 * Bodies are decoded with the handler's charset. Failures get a fixed network-error message with
 * the original status. Once the context is invalid, everything except onStart and onFinish is
 * dropped.
 */
package com.garnorio.ccpay.queue;

import android.content.Context;

import com.garnorio.android.http.AsyncHttpResponseHandler;
import com.garnorio.ccpay.util.ChannelUtil;
import com.garnorio.ccpay.util.Logger;

import org.apache.http.Header;

class PostResponseHandler extends AsyncHttpResponseHandler {
    final HttpManager manager;
    final HttpCallback<String> callback;
    final Context context;

    PostResponseHandler(HttpManager manager, HttpCallback<String> callback, Context context){
        super();
        this.manager = manager;
        this.callback = callback;
        this.context = context;
    }
    @Override
    public void onFailure(int statusCode, Header[] headers,
                          byte[] responseBody, Throwable error) {
        if (ChannelUtil.isContextInvalid(context)) {
            return;
        }
        if (callback != null) {
            callback.onFailure(statusCode, "网络请求错误");
        }
    }

    @Override
    public void onFinish() {
        if (callback != null) {
            callback.onFinish();
        }
    }

    @Override
    public void onStart() {
        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        Logger.info("onSuccess--------------------------");
        if (ChannelUtil.isContextInvalid(context)) {
            return;
        }
        // Only status 200 is forwarded, and requestInfo is passed as null.
        if (statusCode == 200) {
            try {
                // A decoding or listener exception is swallowed without any failure callback.
                String result = new String(responseBody, getCharset());
                if (callback != null) {
                    callback.onSuccess(null, result);
                }
            } catch (Exception e) {
            }
        }
    }
}
