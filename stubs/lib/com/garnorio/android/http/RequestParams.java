/*
 * Stand-in for the maker's form parameters (put of strings and files); hands on to loopj's
 * android-async-http 1.4.6.
 */
package com.garnorio.android.http;

public class RequestParams extends com.loopj.android.http.RequestParams {
}
