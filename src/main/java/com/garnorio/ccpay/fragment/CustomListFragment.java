/*
 * List fragment with a footer whose list view, when it is a CustomListView, gets this fragment as
 * its action handler. The load-more decision is delegated to a separate action supplied through
 * setCustomListViewAction.
 */
package com.garnorio.ccpay.fragment;

import android.widget.ListView;

import com.garnorio.ccpay.R;

public abstract class CustomListFragment<T> extends FooterListFragment<T>
		implements com.garnorio.ccpay.widget.CustomListView.CustomListViewAction {

	private com.garnorio.ccpay.widget.CustomListView.CustomListViewAction customAction;
	
	private com.garnorio.ccpay.widget.CustomListView customListView;

	@Override
	protected void initListView(ListView listView) {
		super.initListView(listView);
		if (listView instanceof com.garnorio.ccpay.widget.CustomListView) {
			customListView = (com.garnorio.ccpay.widget.CustomListView) listView;
			customListView.setCustomListViewAction(this);
		}
	}

	protected abstract void onReleaseCustom();

	@Override
	protected final void onReleaseFooter() {
		// References are dropped before the subclass hook runs.
		customListView = null;
		customAction = null;
		onReleaseCustom();
	}

	@Override
	protected int getContentViewId() {
		// Same id as the list view, so the loading layout wraps the list itself.
		return R.id.lion_layout_listview_custom;
	}
	
	@Override
	protected int getListViewId() {
		return R.id.lion_layout_listview_custom;
	}

	@Override
	public boolean canLoadMore() {
		// False until an action is supplied, and again after release.
		return customAction != null && customAction.canLoadMore();
	}
	
	public boolean isCustomListReady() {
		return customListView != null && customListView.isReady();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.lion_layout_listview_custom;
	}
	
	public void setCustomListViewAction(com.garnorio.ccpay.widget.CustomListView.CustomListViewAction action) {
		customAction = action;
	}
}
