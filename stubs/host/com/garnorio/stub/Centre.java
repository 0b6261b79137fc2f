/*
 * The server stand-in's user-centre data (part of ApiServer): help entries, the feedback players
 * send, coupons, the money change log, system messages and the platform notice; lists answer a page
 * at a time.
 */
package com.garnorio.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Centre {
    /** The help entries, as the help list answers them. */
    public final JSONArray helps = new JSONArray();
    /** The feedback received, oldest first. */
    public final List<JSONObject> feedback = new ArrayList<JSONObject>();
    public final List<JSONObject> unusedCoupons = new ArrayList<JSONObject>();
    public final List<JSONObject> overdueCoupons = new ArrayList<JSONObject>();
    /** The money change log, newest first: title, type (recharge, expense), amount, balance, time. */
    public final List<JSONObject> changeLog = new ArrayList<JSONObject>();
    public final List<JSONObject> messages = new ArrayList<JSONObject>();
    /** The platform notice shown after login, or null for none. */
    public JSONObject notice;

    Centre(ApiServer server) {
        server.register("v3.sdk.helpList", call -> helps);
        server.register("v3.sdk.feedback", call -> {
            if (call.get("content").trim().length() < 2) {
                throw new ApiServer.Failure(-1, "反馈内容太短");
            }
            feedback.add(call.params);
            call.msg = "感谢您的反馈";
            return "";
        });
        server.register("v3.sdkUser.unusedCoupon", call -> page(unusedCoupons, call));
        server.register("v3.sdkUser.overdueCoupon", call -> page(overdueCoupons, call));
        server.register("v3.sdkUser.systemMessage", call -> page(messages, call));
        server.register("v3.sdkUser.moneyChangeLog", call -> {
            long days = RANGE_DAYS.getOrDefault(call.get("time_range"), 36500L);
            long since = System.currentTimeMillis() - days * 24 * 3600 * 1000;
            List<JSONObject> found = new ArrayList<JSONObject>();
            for (JSONObject entry : changeLog) {
                boolean typeMatches = call.get("log_type").isEmpty() || call.get("log_type").equals(entry.getString("type"));
                if (typeMatches && entry.getLong("time") >= since) {
                    found.add(entry);
                }
            }
            return page(found, call);
        });
        server.register("v3.sdk.activityMsg", call -> {
            if (notice == null) {
                throw new ApiServer.Failure(-1, "暂无公告");
            }
            return notice;
        });
    }

    private static final Map<String, Long> RANGE_DAYS = Map.of("day", 1L, "week", 7L, "month", 30L, "three_month", 90L);

    /** The page (from 1) of pageSize rows that the call asks for. */
    static JSONArray page(List<JSONObject> rows, ApiServer.Call call) {
        int size = call.params.optInt("pageSize", 10);
        int from = (call.params.optInt("page", 1) - 1) * size;
        JSONArray page = new JSONArray();
        for (int i = from; i < Math.min(rows.size(), from + size); i++) {
            page.put(rows.get(i));
        }
        return page;
    }

    /** Adds a help entry: a question and the sections of its answer (title, text, title, text ...). */
    public void addHelp(String title, String... sections) throws Exception {
        JSONArray contents = new JSONArray();
        for (int i = 0; i + 1 < sections.length; i += 2) {
            contents.put(new JSONObject().put("title", sections[i]).put("content", sections[i + 1]));
        }
        helps.put(new JSONObject().put("title", title).put("contents", contents));
    }
}
