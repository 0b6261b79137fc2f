/*
 * Bridges the HTTP layer's string reply back to an ApiRequest: successes go to parseResponse,
 * failures to the request's NetCallback. Replies are dropped when the context is invalid or the
 * request is cancelled. onStart and onFinish are forwarded whenever a callback exists.
 */
package com.garnorio.ccpay.queue;

import org.json.JSONException;

import com.garnorio.ccpay.util.ChannelUtil;

class ApiRequestCallback extends HttpCallback<String> {
    final ApiRequest request;

    ApiRequestCallback(ApiRequest request){
        super();
        this.request = request;
    }

    @Override
    public void onSuccess(RequestInfo requestInfo,
                          String s) {
        super.onSuccess(requestInfo, s);

        if (ChannelUtil.isContextInvalid(request.mContext)) {
            return;
        }
        if (request.mCancel) {
            return;
        }
        try {
            request.parseResponse(s);
        } catch (JSONException e) {
            e.printStackTrace();
            // Routes malformed JSON through onFailure, so the cancel and context checks apply to
            // it too.
            onFailure(-1, "网络请求错误");
        }
    }

    @Override
    public void onFailure(int status, String response) {
        super.onFailure(status, response);
        if (ChannelUtil.isContextInvalid(request.mContext)) {
            return;
        }
        if (request.mCancel) {
            return;
        }
        if (request.callback != null) {
            request.callback.onFailure(status, response);
        }
    }

    @Override
    public void onFinish() {
        if (request.callback != null) {
            request.callback.onFinish();
        }
    }

    @Override
    public void onStart() {
        if (request.callback != null) {
            request.callback.onStart();
        }
    }
}
