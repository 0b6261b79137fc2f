package com.garnorio.ccpay.ui;

import com.garnorio.ccpay.bean.SystemMessageBean;
import com.garnorio.ccpay.queue.ApiCallback;
import com.garnorio.ccpay.queue.Pair;

import java.util.List;

/**
 * The first page of messages from the server: added to the page, which then shows them.
 */
class SystemMessageFirstPageCallback extends ApiCallback {
    final SystemMessageFragment fragment;

    SystemMessageFirstPageCallback(SystemMessageFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Object object) {
        // The protocol's result is a Pair whose second value is the message list.
        fragment.addMessages((List<SystemMessageBean>) ((Pair) object).second);
    }

    @Override
    public void onFinish() {
        if (!fragment.isFinishing()) {
            fragment.refresh();
        }
    }
}
