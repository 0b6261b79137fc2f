package com.garnorio.ccpay.queue.protocol;

import android.content.Context;

import com.garnorio.ccpay.bean.SystemMessageBean;
import com.garnorio.ccpay.queue.NetCallback;

import org.json.JSONObject;

/**
 * 系统消息，分页
 */
public class SystemMessageProtocol extends PageListProtocol<SystemMessageBean> {

    public SystemMessageProtocol(Context context, int page, int pageSize, NetCallback callback) {
        // Paging and parsing come from PageListProtocol. Only the api name and row type differ.
        super(context, "v3.sdkUser.systemMessage", page, pageSize, callback);
    }

    @Override
    protected SystemMessageBean parseItem(JSONObject json) {
        return new SystemMessageBean(json);
    }
}
