package com.garnorio.ccpay.queue.protocol;

import android.content.Context;

import com.garnorio.ccpay.queue.ApiRequest;
import com.garnorio.ccpay.queue.NetCallback;
import com.garnorio.ccpay.queue.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A page of a list (page from 1, pageSize rows), answered as the list of its rows.
 */
public abstract class PageListProtocol<T> extends ApiRequest {

    private final int page;
    private final int pageSize;

    public PageListProtocol(Context context, String apiName, int page, int pageSize, NetCallback callback) {
        super(context, callback);
        this.apiName = apiName;
        this.page = page;
        this.pageSize = pageSize;
    }

    protected abstract T parseItem(JSONObject json);

    @Override
    public Object parseData(JSONObject jsonObject) {
        try {
            JSONObject object = jsonObject.getJSONObject(apiName);
            // On failure the pair carries the code and msg instead of a list. Callers must check
            // the first item before casting the second.
            if (!object.getBoolean("isSuccess")) {
                return new Pair<>(object.optInt("code", -1), object.getString("msg"));
            }
            JSONArray results = object.getJSONArray("results");
            List<T> items = new ArrayList<T>();
            for (int i = 0; i < results.length(); i++) {
                // If parseItem throws for any row, the whole page is dropped and null is returned,
                // not the rows parsed so far.
                items.add(parseItem(results.getJSONObject(i)));
            }
            return new Pair<>(200, items);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void putParams(TreeMap<String, Object> treeMap) {
        // page and pageSize are sent as given, with no range check. For example, page 2 with
        // pageSize 20 asks for rows 21 to 40.
        treeMap.put("page", page);
        treeMap.put("pageSize", pageSize);
    }
}
