/*
 * Handles the first overdue-coupon page for OverdueCouponFragment: the Pair's second value, a
 * CouponBean list, is appended and shown, and an empty result shows the no-overdue-coupon text.
 * Failure only shows the empty state, with no toast.
 */
package com.garnorio.ccpay.ui;

import com.garnorio.ccpay.bean.CouponBean;
import com.garnorio.ccpay.queue.ApiCallback;
import com.garnorio.ccpay.queue.Pair;
import com.garnorio.pay.sdk.user.R;

import java.util.List;

class OverdueCouponCallback extends ApiCallback {
    final OverdueCouponFragment fragment;

    OverdueCouponCallback(final OverdueCouponFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int index, String msg) {
        fragment.showEmpty();
    }

    @SuppressWarnings({"unchecked", "unchecked"})
    @Override
    public void onSuccess(Object object) {
        final List<CouponBean> dataList = (List<CouponBean>) ((Pair) object).second;
        fragment.addDataList(dataList);
        fragment.notifyDataSetChanged();
        // A page of exactly 10, the size OverdueCouponFragment requests, enables loading more; 3
        // items do not.
        if (10 == dataList.size()) {
            fragment.enableOnScroll();
        }
        if (fragment.isEmpty()) {
            fragment.showError(fragment.getString(R.string.lion_text_temporarily_no_overdue_coupon));
        } else {
            fragment.showContent();
        }
    }
}
