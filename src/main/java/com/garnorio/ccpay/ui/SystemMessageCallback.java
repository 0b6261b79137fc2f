/*
 * Handles later system-message pages: unless the fragment is finishing, the Pair's list is
 * appended and shown, and onFinish hides the footer that onLoadMore showed.
 */
package com.garnorio.ccpay.ui;

import com.garnorio.ccpay.bean.SystemMessageBean;
import com.garnorio.ccpay.queue.ApiCallback;
import com.garnorio.ccpay.queue.Pair;

import java.util.List;

class SystemMessageCallback extends ApiCallback {
    final SystemMessageFragment fragment;

    SystemMessageCallback(final SystemMessageFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        fragment.setFooterVisible(false);
    }

    @SuppressWarnings({"unchecked", "unchecked"})
    @Override
    public void onSuccess(Object object) {
        if (!fragment.isFinishing()) {
            final List<SystemMessageBean> dataList = (List<SystemMessageBean>) ((Pair) object).second;
            fragment.addDataList(dataList);
            fragment.notifyDataSetChanged();
            // A page of any size other than 10, say 6, is taken as the last one and stops loading
            // more.
            if (10 != dataList.size()) {
                fragment.disableOnScroll();
            }
        }
    }
}
