/*
 * Stand-in for the maker's response handler (onStart, onSuccess, onFailure, onProgress, onFinish,
 * getCharset); hands on to loopj's android-async-http 1.4.6.
 */
package com.garnorio.android.http;

public abstract class AsyncHttpResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
}
