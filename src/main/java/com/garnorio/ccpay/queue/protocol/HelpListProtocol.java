package com.garnorio.ccpay.queue.protocol;

import android.content.Context;

import com.garnorio.ccpay.bean.HelpBean;
import com.garnorio.ccpay.queue.ApiRequest;
import com.garnorio.ccpay.queue.NetCallback;
import com.garnorio.ccpay.queue.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 帮助列表
 */
public class HelpListProtocol extends ApiRequest {

    public HelpListProtocol(Context context, NetCallback callback) {
        super(context, callback);
        this.apiName = "v3.sdk.helpList";
    }

    @Override
    public Object parseData(JSONObject jsonObject) {
        try {
            JSONObject object = jsonObject.getJSONObject(apiName);
            if (!object.getBoolean("isSuccess")) {
                return new Pair<>(object.optInt("code", -1), object.getString("msg"));
            }
            // An empty results array yields 200 with an empty list. A row that is not an object
            // fails the whole answer with null.
            JSONArray results = object.getJSONArray("results");
            List<HelpBean> helps = new ArrayList<HelpBean>();
            for (int i = 0; i < results.length(); i++) {
                helps.add(new HelpBean(results.getJSONObject(i)));
            }
            return new Pair<>(200, helps);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void putParams(TreeMap<String, Object> treeMap) {
    }
}
