/*
 * Handles the reply to a CompositeRequest by parsing the whole body with the request's parseData.
 * It forwards the combined Pair, or the first error, to the NetCallback. Unlike
 * ApiRequestCallback, it skips the context check and the forced-logout code. It sends every error
 * through its own onFailure, so the cancel check applies.
 */
package com.garnorio.ccpay.queue;

import org.json.JSONObject;

class CompositeCallback extends HttpCallback<String> {
    final CompositeRequest request;

    CompositeCallback(CompositeRequest request){
        super();
        this.request = request;
    }

    @Override
    public void onSuccess(RequestInfo requestInfo,
                          String s) {
        Object result;
        super.onSuccess(requestInfo, s);
        if (request.mCancel) {
            return;
        }
        try {
            JSONObject jo = new JSONObject(s);
            result = request.parseData(jo);
            if (result == null) {
                onFailure(-1, "数据解析出错");
                return;
            }
            Pair pair = (Pair) result;
            // A first other than 200, such as DEFAULT_ERROR's -1, becomes a failure; second is
            // used as the message only when it is a String.
            if (pair == null || (Integer) pair.first != 200) {
                if (request.callback != null) {
                    String error = "数据解析出错";
                    if (pair.second != null && (pair.second instanceof String)) {
                        error = (String) pair.second;
                    }
                    onFailure((Integer) pair.first, error);
                    return;
                }
                return;
            } else if (request.callback != null) {
                try {
                    // On success the listener gets the Pair(200, holder) built by
                    // CompositeRequest.parseData; exceptions from the listener are only printed.
                    request.callback.onSuccess(result);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            } else {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Invalid JSON or a failed cast ends here as failure code -1.
            onFailure(-1, "数据解析出错");
            return;
        }

    }

    @Override
    public void onFailure(int status, String response) {
        super.onFailure(status, response);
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
