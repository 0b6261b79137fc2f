/*
 * Fills a HelpListFragment from the help list request. The result is a Pair whose second value is
 * the HelpBean list; it is appended, the adapter is notified, and the fragment shows its content
 * or, when still empty, a notice. Failure shows the empty state and toasts the message.
 */
package com.garnorio.ccpay.ui;

import com.garnorio.ccpay.bean.HelpBean;
import com.garnorio.ccpay.queue.ApiCallback;
import com.garnorio.ccpay.queue.Pair;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.pay.sdk.help.R;

import java.util.List;

class HelpListCallback extends ApiCallback {
    final HelpListFragment fragment;

    HelpListCallback(final HelpListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int index, String msg) {
        fragment.showEmpty();
        ToastUtil.showShortToast(fragment.activity, msg);
    }

    @SuppressWarnings({"unchecked", "unchecked"})
    @Override
    public void onSuccess(Object object) {
        final List<HelpBean> dataList = (List<HelpBean>) ((Pair) object).second;
        fragment.addDataList(dataList);
        fragment.notifyDataSetChanged();
        // Exactly 10 items turns on scroll loading; 7 items leave it off.
        if (10 == dataList.size()) {
            fragment.enableOnScroll();
        }
        if (fragment.isEmpty()) {
            fragment.showError(fragment.getString(R.string.lion_text_help_notice));
        } else {
            fragment.showContent();
        }
    }
}
