/*
 * Stand-in for the maker's own copy of an HTTP client: the members the SDK calls, handing on to
 * loopj's android-async-http 1.4.6 (callbacks on the looper of the calling thread).
 */
package com.garnorio.android.http;

public class AsyncHttpClient extends com.loopj.android.http.AsyncHttpClient {
}
