/*
 * Paged list of change-log entries, fetched ten at a time through ChangeLogListRequest. The first
 * page is requested from loadData or refreshWithFilter with FirstPageCallback. Later pages are
 * requested from onLoadMore through onScrollTop with LoadMoreCallback. Those callbacks append the
 * results and switch scroll loading on or off.
 */
package com.garnorio.ccpay.changelog;

import android.content.Context;

import com.garnorio.ccpay.adapter.BindingListAdapter;
import com.garnorio.ccpay.adapter.ChangeLogAdapter;
import com.garnorio.ccpay.bean.ChangeLogBean;
import com.garnorio.ccpay.fragment.FooterListFragment;
import com.garnorio.ccpay.pay.money.ChangeLogListRequest;

public class ChangeLogFragment extends FooterListFragment<ChangeLogBean> {

    /**
     * The query fields are read on every request, so setQueryParams must run before loadData to
     * affect the first page.
     */
    private String timeRange;
    private String searchKey;
    private String logType;

    public ChangeLogFragment() {
    }

    @Override
    protected void loadData(Context context) {
        super.loadData(context);
        requestFirstPage();
    }

    @Override
    protected BindingListAdapter<ChangeLogBean> createAdapter() {
        return new ChangeLogAdapter(activity, getDataList());
    }

    @Override
    protected void onReleaseFooter() {

    }

    @Override
    protected void onLoadMore() {
        super.onLoadMore();
        // Skips a second request while a page is already loading.
        if (!isFooterLoading()) {
            setFooterVisible(true);
            onScrollTop();
        }
    }

    @Override
    protected void onScrollTop() {
        super.onScrollTop();
        // The page size of 10 must match the full-page checks of 10 in both callbacks.
        new ChangeLogListRequest(activity, logType, timeRange, searchKey, getPageCount(), 10, new LoadMoreCallback(this)).postRequest();
    }

    private void requestFirstPage() {
        new ChangeLogListRequest(activity, logType, timeRange, searchKey, getPageCount(), 10, new FirstPageCallback(this)).postRequest();
    }

    public void setQueryParams(String logType, String timeRange, String searchKey) {
        this.logType = logType;
        this.timeRange = timeRange;
        this.searchKey = searchKey;
    }

    /**
     * Keeps the logType from setQueryParams. Clears the list and turns off scroll loading until
     * FirstPageCallback decides whether to turn it back on.
     */
    public void refreshWithFilter(String timeRange, String searchKey) {
        this.timeRange = timeRange;
        this.searchKey = searchKey;
        getDataList().clear();
        notifyDataSetChanged();
        disableOnScroll();
        showLoading();
        requestFirstPage();
    }


}
