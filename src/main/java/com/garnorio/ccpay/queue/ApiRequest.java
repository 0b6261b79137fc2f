/*
 * Base class for one signed API call: subclasses supply parameters through putParams and decode
 * replies through parseData. postRequest builds the JSON body with buildRequest, which also
 * computes the token. It puts apiName and the token into the URL and posts through HttpManager
 * with an ApiRequestCallback. That callback passes the reply to parseResponse, which handles the
 * forced-logout code and turns the parsed Pair into onSuccess or onFailure on the NetCallback.
 */
package com.garnorio.ccpay.queue;

import android.content.Context;
import android.util.Log;

import com.garnorio.android.http.RequestParams;
import com.garnorio.ccpay.callback2.ActivityStackManager;
import com.garnorio.ccpay.sdk.SDK;
import com.garnorio.ccpay.util.ApiConfig;
import com.garnorio.ccpay.util.ChannelInfo;
import com.garnorio.ccpay.util.Logger;
import com.garnorio.ccpay.util.Md5Utils;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiRequest extends PriorityTask {
    /**
     * Returned by CompositeRequest.parseData when a sub-request throws while parsing.
     */
    public static final Pair<Integer, String> DEFAULT_ERROR = new Pair<>(-1, "Error");
    protected static final String TAG = "ApiRequest";
    public String apiName = "";
    protected NetCallback callback;
    protected Context mContext;
    /**
     * When true, ApiRequestCallback drops results and failures, though onStart and onFinish still
     * reach the callback.
     */
    public boolean mCancel;
    /**
     * Set by buildRequest. Read by getToken, and by CompositeRequest when it combines tokens.
     */
    protected String mToken = "";
    protected boolean tokenReady = false;

    /**
     * Must return a Pair whose first is an Integer status, 200 for success, and whose second is
     * the payload or an error message. A null return is reported as a parse error.
     */
    public abstract Object parseData(JSONObject jSONObject);

    public abstract void putParams(TreeMap<String, Object> treeMap);

    protected void parseResponse(String response) throws JSONException {
        JSONObject jo = new JSONObject(response);
        // getJSONObject throws JSONException when the reply lacks the apiName key, and
        // ApiRequestCallback reports that as a failure.
        JSONObject joA = jo.getJSONObject(this.apiName);

        if (joA != null) {
            int code = joA.optInt("code");
            if (code == 1010) {//用户已更改密码，重新登录提示
                // Closes tracked activities and notifies the logout listener before reporting the
                // failure; parseData never runs for this reply.
                ActivityStackManager.getInstance().onActivityDestroy();
                HttpManager.getInstance().onLoginOut();
                if (this.callback != null) {
                    this.callback.onFailure(code, "您的账号已被修改密码，请重新登录！");
                    return;
                }
                return;
            }
        }

        Object result = parseData(jo);
        if (result == null) {
            if (this.callback != null) {
                this.callback.onFailure(-1, "数据解析出错");
                return;
            }
            return;
        }
        // A first of 200 sends the whole Pair to onSuccess. Any other status goes to onFailure,
        // using second as the message only when it is a String.
        Pair pair = (Pair) result;
        if (pair == null || (Integer) pair.first != 200) {
            if (this.callback != null) {
                if (pair.second == null || !(pair.second instanceof String)) {
                    this.callback.onFailure((Integer) pair.first, "数据解析出错");
                } else {
                    this.callback.onFailure((Integer) pair.first, (String) pair.second);
                }
            }
        } else if (this.callback != null) {
            try {
                // Exceptions thrown by the listener are caught and logged so they do not propagate
                // into ApiRequestCallback.
                this.callback.onSuccess(result);
            } catch (Exception e) {
                e.printStackTrace();
                Log.i(TAG, "Exception:" + e.getMessage());
            }
        }
    }

    public ApiRequest(Context context, NetCallback callback) {
        this.mContext = context;
        this.callback = callback;
    }

    public void postRequest() {
        Logger.info("postRequest");
        // buildRequest must run before getToken, because buildRequest is what sets mToken.
        JSONObject requestJson = buildRequest();
        String token = getToken(requestJson);
        String url = String.format(ApiConfig.getUrlFormat(), this.apiName, token);
        RequestParams postMap = new RequestParams();
        postMap.put("data", requestJson.toString());
        HttpManager.getInstance().post(this.mContext, url, postMap, isSynchronous(), needsHeaders(), new ApiRequestCallback(this));
    }

    /**
     * Returning true makes HttpManager use SyncHttpClient instead of AsyncHttpClient.
     */
    public boolean isSynchronous() {
        return false;
    }

    /**
     * Controls whether HttpManager attaches the X-Client-User and X-Client-Event headers.
     */
    public boolean needsHeaders() {
        return true;
    }

    @Override
    public boolean execute() {
        return true;
    }

    @Override
    public int getPriority() {
        // Fixed priority used by PriorityTask ordering, where higher values sort first.
        return 8;
    }

    public String getToken(JSONObject requestJson) {
        if (!this.tokenReady) {
            Log.e(TAG, "Error : " + this.apiName + "'s token is not inited");
        }
        return this.mToken;
    }

    public JSONObject buildRequest() {
        JSONObject returnJson = new JSONObject();
        JSONObject paramsJson = new JSONObject();
        try {
            TreeMap<String, Object> params = new TreeMap<>();
            // Subclass params go in first, so the shared keys below overwrite any subclass entry
            // with the same name.
            putParams(params);
            params.put("apiKey", HttpManager.apiKey);
            params.put("developerKey", SDK.getInstance().getDeveloper_key());
            params.put("packageId", SDK.getInstance().getAppId());
            params.put("user_id", SDK.getInstance().getUserId());
            params.put("sdk_packageName", SDK.getInstance().getSdkVersionPkg());
            params.put("sdk_versionCode", SDK.getInstance().getSdkVersionCode());
            params.put("channelId", ChannelInfo.getInstance(mContext).getChannel());

            Iterator it = params.entrySet().iterator();
            StringBuilder tokenBuilder = new StringBuilder();
            while (it.hasNext()) {
                Map.Entry pairs = (Map.Entry) it.next();
                String key = (String) pairs.getKey();
                Object value = pairs.getValue();
                paramsJson.put(key, value);
                // Null, empty and "null" values still go into the JSON body but are left out of
                // the signature string.
                if (!(value == null || "".equals(value.toString()) || "null".equals(value.toString()))) {
                    tokenBuilder.append(pairs.getKey()).append("=").append(pairs.getValue()).append("&");
                }
            }
            // TreeMap iterates in key order, so the signature string is stable. Example: params
            // a=1, b="" and c=x are signed as "a=1&c=x&" + apiName + "&" + signKey before MD5.
            this.mToken = Md5Utils.md5String(tokenBuilder.append(this.apiName).append("&").append(HttpManager.signKey).toString());
            this.tokenReady = true;
            paramsJson.put("token", this.mToken);


            returnJson.put(this.apiName, paramsJson);
        } catch (Exception e) {
        }
        // returnJson gets its single apiName entry last, so any earlier exception returns an empty
        // object.
        return returnJson;
    }
}
