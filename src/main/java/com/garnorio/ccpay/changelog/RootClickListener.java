package com.garnorio.ccpay.changelog;

import android.view.View;

/**
 * A tap on the filter's background closes it and has the list load with the chosen filter.
 */
class RootClickListener implements View.OnClickListener {

    final ChangeLogFilterView filterView;

    RootClickListener(ChangeLogFilterView filterView) {
        this.filterView = filterView;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, the tap does nothing and the filter stays open.
        if (filterView.listener != null) {
            filterView.listener.setLoading(true);
        }
    }
}
