package com.garnorio.ccpay.pay.money;

import android.content.Context;

import com.garnorio.ccpay.bean.ChangeLogBean;
import com.garnorio.ccpay.queue.NetCallback;
import com.garnorio.ccpay.queue.protocol.PageListProtocol;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 平台币变动记录，按类型（空为全部）、时间范围和关键字筛选，分页
 */
public class ChangeLogListRequest extends PageListProtocol<ChangeLogBean> {

    private final String logType;
    private final String timeRange;
    private final String searchKey;

    public ChangeLogListRequest(Context context, String logType, String timeRange, String searchKey, int page, int pageSize,
                                NetCallback callback) {
        super(context, "v3.sdkUser.moneyChangeLog", page, pageSize, callback);
        this.logType = logType;
        this.timeRange = timeRange;
        this.searchKey = searchKey;
    }

    @Override
    protected ChangeLogBean parseItem(JSONObject json) {
        // Each entry of the page becomes one change record.
        return new ChangeLogBean(json);
    }

    @Override
    public void putParams(TreeMap<String, Object> treeMap) {
        // The base parameters are kept. The three filters are sent as given, where an empty log
        // type means every type.
        super.putParams(treeMap);
        treeMap.put("log_type", logType);
        treeMap.put("time_range", timeRange);
        treeMap.put("search_key", searchKey);
    }
}
