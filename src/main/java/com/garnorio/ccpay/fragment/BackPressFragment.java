package com.garnorio.ccpay.fragment;

import android.view.View;
import android.widget.AbsListView;

/**
 * A page of the SDK's page host: it may take Back (onBackPressed), handle its views' clicks and
 * its list's scrolling, and start loading when it starts.
 */
public abstract class BackPressFragment extends BaseFragment implements View.OnClickListener, AbsListView.OnScrollListener {

	/**
	 * Back was pressed in the host: true when the page handled it, false to let the host close.
	 */
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, including a return to the page, so onStartLoading can be called
		// more than once.
		onStartLoading();
	}

	/** 页面开始时调用 */
	protected void onStartLoading() {
	}

	/**
	 * Whether the page has a video ready to play.
	 */
	public boolean isVideoReady() {
		// By default the page has no video ready.
		return false;
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
