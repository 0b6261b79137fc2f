/*
 * Overdue-coupon list. loadData posts the current page with OverdueCouponCallback. Scrolling calls
 * onLoadMore, which shows the footer and goes through onScrollTop to post the next request with
 * OverdueCouponPageCallback, whose onFinish hides the footer again. Both requests ask for 10 items
 * per page, the same size the callbacks test against.
 */
package com.garnorio.ccpay.ui;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.garnorio.ccpay.adapter.BindingListAdapter;
import com.garnorio.ccpay.adapter.CouponAdapter;
import com.garnorio.ccpay.bean.CouponBean;
import com.garnorio.ccpay.queue.protocol.pay.money.OverdueCouponProtocol;
import com.garnorio.ccpay.fragment.FooterListFragment;
import com.garnorio.ccpay.util.DisplayUtils;
import com.garnorio.pay.sdk.user.R;

/**
 * 过期优惠卡
 */
public class OverdueCouponFragment extends FooterListFragment<CouponBean> {

    @Override
    protected void loadData(Context context) {
        new OverdueCouponProtocol(context, getPageCount(), 10, new OverdueCouponCallback(this)).postRequest();
    }

    @Override
    protected void initListView(ListView listView) {
        super.initListView(listView);
        // 设置一个headerView，用于屏蔽掉Divider
        View headerView = new View(activity);
        // 设置高度和宽度，都是0
        headerView.setLayoutParams(new AbsListView.LayoutParams(0, 0));
        listView.addHeaderView(headerView);

        // The divider becomes a 7.5dp band in the page background colour, spacing the cards apart.
        listView.setDivider(getResources().getDrawable(R.color.lion_common_basic_bg));
        listView.setDividerHeight(DisplayUtils.dip2px(activity, 7.5f));
    }

    @Override
    protected void onReleaseFooter() {

    }

    @Override
    protected BindingListAdapter<CouponBean> createAdapter() {
        return new CouponAdapter(activity, getDataList());
    }


    @Override
    protected void onLoadMore() {
        super.onLoadMore();
        // While the footer is already loading, further scroll events post nothing, so no duplicate
        // page requests go out.
        if (!isFooterLoading()) {
            setFooterVisible(true);
            onScrollTop();
        }
    }

    @Override
    protected void onScrollTop() {
        super.onScrollTop();
        new OverdueCouponProtocol(activity, getPageCount(), 10, new OverdueCouponPageCallback(this)).postRequest();
    }
}
