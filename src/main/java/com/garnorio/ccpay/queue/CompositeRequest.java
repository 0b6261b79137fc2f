/*
 * Batches several ApiRequests into one POST. buildRequest nests each sub-request's body under its
 * own apiName, joins the names with commas for the URL, and signs with an MD5 of the joined
 * sub-tokens. parseData lets each sub-request parse the same reply in order. It feeds every
 * payload into one holder via fillBean and stops at the first status other than 200.
 */
package com.garnorio.ccpay.queue;

import android.content.Context;
import android.util.Log;

import com.garnorio.android.http.RequestParams;
import com.garnorio.ccpay.util.ApiConfig;
import com.garnorio.ccpay.util.Md5Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;

public abstract class CompositeRequest<T> extends ApiRequest {
    private static final String TAG = "CompositeRequest";
    /**
     * The order of addRequests sets the index passed to fillBean.
     */
    protected List<ApiRequest> requests;

    /**
     * Called once per parsed reply to create the object that fillBean fills.
     */
    protected abstract T createResultHolder();

    /**
     * Receives the sub-request index, the holder and that sub-request's payload.
     */
    protected abstract void fillBean(int i, T t, Object obj);

    public CompositeRequest(Context context, NetCallback callback) {

        super(context, callback);

        /* 初始化 请求队列 */
        this.requests = new ArrayList<>();

        //复合型请求,apiName为多个
        this.apiName = "";
    }

    @Override
    public void putParams(TreeMap<String, Object> params) {
    }

    /**
     * Must run before postRequest, since buildRequest and parseData only see the requests added by
     * then.
     */
    protected void addRequests(ApiRequest... requests) {

        // 添加 要依次请求的接口类 到请求队列中
        for (int i = 0; i < requests.length; i++) {
            this.requests.add(requests[i]);
        }
    }

    @Override
    public JSONObject buildRequest() {
        JSONObject ret = new JSONObject();
        StringBuilder apiNames = new StringBuilder();
        StringBuilder tokens = new StringBuilder();
        try {
            int i = 0;
            while (i < this.requests.size()) {
                ApiRequest request = this.requests.get(i);
                // Building each sub-request also sets its mToken, which is read two lines below.
                JSONObject jb = request.buildRequest().getJSONObject(request.apiName);
                ret.put(request.apiName, jb);
                tokens.append(request.mToken);
                apiNames.append(request.apiName);
                i++;
                // Separators go only between entries. Example: requests a and b with tokens t1 and
                // t2 give apiName "a,b" and token MD5("t1&t2").
                if (i < this.requests.size()) {
                    tokens.append("&");
                    apiNames.append(",");
                }
            }
            // apiName is rebuilt on every buildRequest, replacing the empty name set in the
            // constructor.
            this.apiName = apiNames.toString();
            this.mToken = Md5Utils.md5String(tokens.toString());
            this.tokenReady = true;
            return ret;
        } catch (Exception e) {
            return ret;
        }
    }

    @Override
    public Object parseData(JSONObject json) {
        T result = createResultHolder();
        int i = 0;
        while (i < this.requests.size()) {
            try {
                ApiRequest request = this.requests.get(i);
                Pair pair = (Pair) request.parseData(json);
                // Returns the failing sub-request's Pair as the whole result and skips the later
                // sub-requests.
                if ((Integer) pair.first != 200) {
                    return pair;
                }
                fillBean(i, result, pair.second);
            } catch (Exception e) {
                Log.i(TAG, "Exception:" + e.getMessage());
                // Any exception, including one from a null Pair returned by a sub-request, yields
                // DEFAULT_ERROR.
                return DEFAULT_ERROR;
            }
            i++;
        }
        return new Pair(200, result);
    }

    @Override
    public String getToken(JSONObject jsonObject) {
        if (!this.tokenReady) {
            Log.e(TAG, "Error : " + this.apiName + "'s token is not inited");
        }
        return this.mToken;
    }

    @Override
    public void postRequest() {
        JSONObject requestJson = buildRequest();
        String token = getToken(requestJson);
        String url = String.format(ApiConfig.getUrlFormat(), this.apiName, token);
        RequestParams postMap = new RequestParams();
        postMap.put("data", requestJson.toString());
        // Uses CompositeCallback so the reply is parsed as a whole instead of going through
        // parseResponse.
        HttpManager.getInstance().post(this.mContext, url, postMap, isSynchronous(), needsHeaders(), new CompositeCallback(this));
    }
}
