/*
 * Adapts the HTTP client's callbacks for HttpManager.uploadFile to an HttpCallback<String>. It
 * forwards start, finish and progress. A 200 body becomes onSuccess, and any other status on the
 * success path becomes a fixed upload-failed message. Success and failure are ignored once the
 * context is invalid.
 */
package com.garnorio.ccpay.queue;

import android.content.Context;

import com.garnorio.android.http.AsyncHttpResponseHandler;
import com.garnorio.ccpay.util.ChannelUtil;
import com.garnorio.ccpay.util.Logger;

import org.apache.http.Header;

class UploadResponseHandler extends AsyncHttpResponseHandler {
    final HttpManager manager;
    final HttpCallback<String> callback;
    final Context context;

    UploadResponseHandler(HttpManager manager, HttpCallback<String> callback, Context context){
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
    public void onProgress(int bytesWritten, int totalSize) {
        // Progress reaches the callback as bytes written and total size, and both values are
        // logged at every step.
        super.onProgress(bytesWritten, totalSize);
        if (callback != null) {
            callback.onProgress(bytesWritten, totalSize);
        }
        Logger.info("totalSize:" + totalSize);
        Logger.info("bytesWritten:" + bytesWritten);
    }

    @Override
    public void onStart() {
        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        if (ChannelUtil.isContextInvalid(context)) {
            return;
        }
        try {
            // The body is decoded before the status check, so if decoding throws, the exception is
            // swallowed and neither onSuccess nor onFailure is called.
            String result = new String(responseBody, getCharset());
            if (statusCode == 200) {
                if (callback != null) {
                    callback.onSuccess(null, result);
                }
            } else {
                if (callback != null) {
                    callback.onFailure(statusCode, "上传失败~");
                }
            }
        } catch (Exception e) {
        }

    }
}
