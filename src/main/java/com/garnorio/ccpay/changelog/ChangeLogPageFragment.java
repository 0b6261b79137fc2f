package com.garnorio.ccpay.changelog;

import android.content.Context;
import android.view.View;

import com.garnorio.ccpay.fragment.HandlerFragment;
import com.garnorio.pay.sdk.user.R;

/**
 * 零钱明细：the change log under its filter; the filter opens from the bar and, when closed,
 * reloads the log with its type and time.
 */
public class ChangeLogPageFragment extends HandlerFragment implements ChangeLogFilterView.LoadingListener {

    /** The log types and time ranges of the filter's buttons, in their order. */
    static final String[] LOG_TYPES = {"", "recharge", "expense"};
    static final String[] TIME_RANGES = {"day", "week", "month", "three_month"};

    private ChangeLogFilterView filterView;
    private ChangeLogFragment listView;
    private View filterContainer;

    @Override
    protected int getLayoutId() {
        return R.layout.lion_fragment_change_log;
    }

    @Override
    protected void findViews(View parentView) {
        filterContainer = parentView.findViewById(R.id.lion_change_log_filter_container);
        parentView.findViewById(R.id.lion_change_log_filter).setOnClickListener(this);
        filterView = new ChangeLogFilterView();
        filterView.setListener(this);
        listView = new ChangeLogFragment();
        // The list starts on the first type and the first range.
        listView.setQueryParams(LOG_TYPES[0], TIME_RANGES[0], null);
        // Both children go in one commit. Their contexts are attached only later, in loadData.
        getChildFragmentManager().beginTransaction()
                .add(R.id.lion_change_log_filter_container, filterView)
                .add(R.id.lion_change_log_list_container, listView)
                .commit();
    }

    @Override
    protected void loadData(Context context) {
        filterView.attachContext(context);
        listView.attachContext(context);
    }

    @Override
    public void onClick(View v) {
        // The filter button only toggles the filter. setLoading is what closes it with a reload.
        filterContainer.setVisibility(filterContainer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setLoading(boolean loading) {
        // Closing always hides the filter, but only loading=true reloads the list.
        filterContainer.setVisibility(View.GONE);
        if (loading) {
            // The filter's indexes point into TIME_RANGES and LOG_TYPES, so its buttons must match
            // these arrays in order and count.
            String timeRange = TIME_RANGES[filterView.getTimeIndex()];
            listView.setQueryParams(LOG_TYPES[filterView.getTypeIndex()], timeRange, null);
            // The query parameters are set first, so the refresh asks for the newly chosen type.
            listView.refreshWithFilter(timeRange, null);
        }
    }

    @Override
    protected void onRelease() {
        filterView = null;
        listView = null;
        filterContainer = null;
    }
}
