/*
 * Adds a hidden footer view to the list, and removes it during release before handing off to
 * subclass cleanup.
 */
package com.garnorio.ccpay.fragment;

import android.widget.ListView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.util.ViewInflater;
import com.garnorio.ccpay.widget.FooterView;

public abstract class FooterListFragment<T> extends ListFragment<T> {

	private FooterView footerView;

	@Override
	protected void initListView(ListView listView) {
		// Runs from ListFragment.findViews before the adapter is set, which older ListView
		// versions require for addFooterView.
		footerView = (FooterView) ViewInflater.inflate(activity, R.layout.lion_layout_listview_footerview);
		listView.addFooterView(footerView);
		footerView.setFooterVisible(false);
	}

	protected abstract void onReleaseFooter();

	@Override
	protected final void onReleaseExtraViews() {
		// ListFragment calls this while its list view is still set, which removeFooter needs.
		removeFooter(footerView);
		footerView = null;
		onReleaseFooter();
	}

	public void setFooterVisible(boolean visible) {
		if (footerView != null) {
			footerView.setFooterVisible(visible);
		}
	}
	
	protected boolean isFooterLoading() {
		return footerView != null && footerView.isLoading();
	}
}
