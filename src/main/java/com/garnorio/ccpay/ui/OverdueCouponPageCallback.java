/*
 * Handles follow-up overdue-coupon pages: items are appended and the adapter is notified, and
 * onFinish hides the footer that onLoadMore showed.
 */
package com.garnorio.ccpay.ui;

import com.garnorio.ccpay.bean.CouponBean;
import com.garnorio.ccpay.queue.ApiCallback;
import com.garnorio.ccpay.queue.Pair;

import java.util.List;

class OverdueCouponPageCallback extends ApiCallback {
    final OverdueCouponFragment fragment;

    OverdueCouponPageCallback(final OverdueCouponFragment fragment) {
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
        final List<CouponBean> dataList = (List<CouponBean>) ((Pair) object).second;
        fragment.addDataList(dataList);
        fragment.notifyDataSetChanged();
        // Any size other than 10 ends paging; for example, 4 items mark the last page, so loading
        // more is turned off.
        if (10 != dataList.size()) {
            fragment.disableOnScroll();
        }
    }
}
