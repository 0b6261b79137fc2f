/*
 * Process-wide singleton that sends API posts and file uploads through the HTTP client library.
 * post picks a synchronous or asynchronous client, optionally adds user and device headers, and
 * hands the reply to PostResponseHandler. uploadFile always uses the synchronous client and
 * UploadResponseHandler. It also holds the authorization token, and the logout listener that
 * ApiRequest triggers through onLoginOut.
 */
package com.garnorio.ccpay.queue;

import android.content.Context;

import com.garnorio.android.http.AsyncHttpClient;
import com.garnorio.android.http.RequestParams;
import com.garnorio.android.http.SyncHttpClient;
import com.garnorio.ccpay.util.ApiConfig;
import com.garnorio.ccpay.util.DeviceInfo;
import com.garnorio.ccpay.util.Logger;
import com.garnorio.ccsdk.SdkLogoutListener;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpManager {
    public static final String signKey = ApiConfig.signKey;
    public static final String apiKey = ApiConfig.apiKey;
    public static final String defaultKey = ApiConfig.defaultKey;
    private static HttpManager instance;
    private SdkLogoutListener mSdkLogoutListener;
    /**
     * Set with setToken, reset by clearToken, and sent inside the X-Client-User header.
     */
    private String mToken;

    public static HttpManager getInstance() {
        HttpManager httpManager;
        // Locking on the class means concurrent first calls still create only one instance.
        synchronized (HttpManager.class) {
            if (instance == null) {
                instance = new HttpManager();
            }
            httpManager = instance;
        }
        return httpManager;
    }

    public void setToken(String token) {
        this.mToken = token;
    }

    public void post(final Context context, String url, RequestParams params, final boolean isUseSynchronousMode, boolean sendDeviceParams, HttpCallback<String> httpCallback) {
        JSONObject jo = new JSONObject();
        try {
            // The token is wrapped in a JSON object, and its string form becomes the X-Client-User
            // header value.
            jo.put("authorization_token", mToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AsyncHttpClient client;
        // A new client is built on every call, so the timeout and headers never carry over between
        // requests.
        if (isUseSynchronousMode) {
            client = new SyncHttpClient();
        } else {
            client = new AsyncHttpClient();
        }
        client.setTimeout(10000);
        Logger.info("isUseSynchronousMode:" + isUseSynchronousMode);
        Logger.info("client:" + client);
        // The user JSON is built on every call but attached only when sendDeviceParams is true,
        // which ApiRequest.needsHeaders controls.
        if (sendDeviceParams) {
            client.addHeader("X-Client-User", jo.toString());
            client.addHeader("X-Client-Event", DeviceInfo.getInstance(context).toJsonString());
        }
        client.post(context, url, params, new PostResponseHandler(this, httpCallback, context));
    }

    public void uploadFile(final Context context, String uploadTokenUrl, String token, File file, final HttpCallback<String> httpCallback) {
        // Uploads always use the synchronous client and never add the user or device headers.
        AsyncHttpClient client = new SyncHttpClient();
        client.setTimeout(10000);
        RequestParams hp = new RequestParams();
        hp.put("key", uploadTokenUrl);
        hp.put("token", token);
        try {
            // If adding the file throws FileNotFoundException, the upload stops with code -1 and
            // no request is sent.
            hp.put("file", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            if (httpCallback != null) {
                httpCallback.onFailure(-1, "文件不存在~");
                return;
            }
            return;
        }
        String uploadUrl = ApiConfig.getUploadUrl();
        client.post(context, uploadUrl, hp, new UploadResponseHandler(this, httpCallback, context));
    }

    public void setLogoutListener(SdkLogoutListener mSdkLogoutListener) {
        this.mSdkLogoutListener = mSdkLogoutListener;
    }

    public void clearToken() {
        // After clearToken, the X-Client-User header carries an empty authorization_token.
        this.mToken = "";
    }

    /**
     * Called by ApiRequest when a reply carries code 1010.
     */
    protected void onLoginOut() {
        if (this.mSdkLogoutListener != null) {
            this.mSdkLogoutListener.onLoginOut();
        }
    }
}
