/*
 * Sends a real-name authentication request and parses its reply. Callers set the real name, ID
 * card number and ID photo URL through chained setters, and putParams copies them into the
 * parameter map. parseData reduces the reply to a Pair of a status and the server message. The
 * setters must run before putParams, because any field left unset goes into the map as null.
 */
package com.garnorio.ccpay.protocol;

import android.content.Context;

import com.garnorio.ccpay.queue.ApiRequest;
import com.garnorio.ccpay.queue.Pair;
import com.garnorio.ccpay.queue.RequestListener;

import java.net.HttpURLConnection;
import java.util.TreeMap;

import org.json.JSONObject;

public class AddAuthProtocol extends ApiRequest {
    String idPhotoUrl;
    String realName;

    public AddAuthProtocol(Context mContext, RequestListener d) {
        super(mContext, d);
        this.apiName = "v3.sdkUser.addAuth";
    }

    String idCardNumber;

    /**
     * Returns this so setters can be chained on a new protocol.
     */
    public AddAuthProtocol setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
        return this;
    }

    @Override
    public Object parseData(JSONObject jsonObject) {
        Object data = null;
        try {
            JSONObject object = jsonObject.getJSONObject(apiName);
            // code and msg are read before isSuccess, so a reply missing either one throws and
            // yields null even when it succeeded.
            int code = object.getInt("code");
            String msg = object.getString("msg");
            boolean isSuccess = object.getBoolean("isSuccess");
            if (isSuccess) {
                data = new Pair<>(HttpURLConnection.HTTP_OK, msg);
            } else {
                // On failure the server's own code is kept, while success is always reported as
                // 200.
                data = new Pair<>(code, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public void putParams(TreeMap<String, Object> treeMap) {
        // Each field is copied as it stands, so the map holds whatever the setters last stored.
        String real_name = realName;
        treeMap.put("real_name", real_name);
        String id_card_number = idCardNumber;
        treeMap.put("id_card_number", id_card_number);
        String id_photo_url = idPhotoUrl;
        treeMap.put("id_photo_url", id_photo_url);
    }

    public AddAuthProtocol setIdPhotoUrl(String idPhotoUrl) {
        this.idPhotoUrl = idPhotoUrl;
        return this;
    }

    public AddAuthProtocol setRealName(String realName) {
        this.realName = realName;
        return this;
    }
}
