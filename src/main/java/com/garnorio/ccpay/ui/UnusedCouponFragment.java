/*
 * Unused-coupon list. loadData posts the current page with UnusedCouponCallback. onLoadMore shows
 * the footer and, through onScrollTop, posts the next page with UnusedCouponPageCallback, which
 * hides the footer on finish. Each request asks for 10 items.
 */
package com.garnorio.ccpay.ui;

import android.content.Context;
import android.widget.ListView;

import com.garnorio.ccpay.adapter.BindingListAdapter;
import com.garnorio.ccpay.adapter.CouponAdapter;
import com.garnorio.ccpay.bean.CouponBean;
import com.garnorio.ccpay.queue.protocol.pay.money.UnusedCouponProtocol;
import com.garnorio.ccpay.fragment.FooterListFragment;
import com.garnorio.ccpay.util.DisplayUtils;

/**
 * 未使用的优惠卡
 */
public class UnusedCouponFragment extends FooterListFragment<CouponBean> {

    @Override
    protected void loadData(Context context) {
        new UnusedCouponProtocol(context, getPageCount(), 10, new UnusedCouponCallback(this)).postRequest();
    }

    @Override
    protected void initListView(ListView listView) {
        super.initListView(listView);
        // Sets a 7.5dp gap between cards, converted to pixels for this device.
        listView.setDividerHeight(DisplayUtils.dip2px(activity, 7.5f));
    }

    @Override
    protected final void onReleaseFooter() {

    }

    @Override
    protected BindingListAdapter<CouponBean> createAdapter() {
        return new CouponAdapter(activity, getDataList());
    }

    @Override
    protected void onLoadMore() {
        super.onLoadMore();
        // Skips when a footer load is already running, so repeated scroll events post no duplicate
        // requests.
        if (!isFooterLoading()) {
            setFooterVisible(true);
            onScrollTop();
        }
    }

    @Override
    protected void onScrollTop() {
        super.onScrollTop();
        new UnusedCouponProtocol(activity, getPageCount(), 10, new UnusedCouponPageCallback(this)).postRequest();
    }
}
