package com.garnorio.ccpay.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A help question and the sections of its answer.
 */
public class HelpBean {
    public String title;
    public List<HelpContentBean> contents = new ArrayList<HelpContentBean>();

    public HelpBean(JSONObject json) {
        title = json.optString("title");
        JSONArray array = json.optJSONArray("contents");
        // A missing contents array leaves the answer with no sections.
        for (int i = 0; array != null && i < array.length(); i++) {
            contents.add(new HelpContentBean(array.optJSONObject(i)));
        }
    }
}
