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
        Object object2;
        super.onSuccess(requestInfo, s);
        if (request.mCancel) {
            return;
        }
        try {
            JSONObject jo = new JSONObject(s);
            object2 = request.parseData(jo);
            if (object2 == null) {
                onFailure(-1, "数据解析出错");
                return;
            }
            Pair pair = (Pair) object2;
            if (pair == null || ((Integer) pair.first).intValue() != 200) {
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
                    request.callback.onSuccess(object2);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            } else {
                return;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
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
