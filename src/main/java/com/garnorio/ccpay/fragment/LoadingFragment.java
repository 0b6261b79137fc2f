/*
 * Wraps the fragment's content view in a LoadingLayout that switches between loading, content,
 * empty and error displays, and retries loading when the layout asks for a reload. The layout is
 * set up in setupViews, after findViews, and released after the subclass onReleaseViews hook.
 */
package com.garnorio.ccpay.fragment;

import android.view.View;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.util.ViewInflater;
import com.garnorio.ccpay.widget.LoadingLayout;

public abstract class LoadingFragment extends HandlerFragment implements LoadingLayout.OnLoadingAction {

	protected LoadingLayout loadingLayout;

	protected abstract void onReleaseViews();

	protected int getContentViewId() {
		// Zero means no content view, so initLoadingLayout leaves the layout detached and
		// registers no reload action.
		return 0;
	}
	
	@Override
	protected void setupViews(View parentView) {
		super.setupViews(parentView);
		initLoadingLayout(parentView, getContentViewId());
	}
	
	protected void showErrorState(String errorTxt, int buttonTxt) {
		setLoadingInfo(-1, -1,
				errorTxt, -1);
	}

	protected void setLoadingState(int state) {
		if (loadingLayout != null) {
			loadingLayout.setLoadingState(state);
		}
	}

	public void showError(String errorTxt) {
		showErrorState(errorTxt, -1);
	}

	protected void showLoading() {
		setLoadingState(0);
	}

	public void showContent() {
		if (loadingLayout != null) {
			loadingLayout.showContent();
		}
	}

	public void showEmpty() {
		if (loadingLayout != null) {
			loadingLayout.showEmpty();
		}
	}

	@Override
	public void onReload() {
		showLoading();
		// Switches to the loading state before starting the reload through loadData.
		loadData(activity);
	}

	protected void setLoadingInfo(int loadingStateInErrorView,
			int errorViewImgResId, String errorTxt, int buttonTxt) {
		if (loadingLayout != null) {
			loadingLayout.setLoadingInfo(loadingStateInErrorView,
					errorViewImgResId, errorTxt, buttonTxt);
		}
	}

	protected final void initLoadingLayout(View parentView, int contentViewId) {
		loadingLayout = (LoadingLayout) ViewInflater.inflate(activity,
				R.layout.lion_layout_loading);
		// Ids of zero or below skip attaching, leaving loadingLayout inflated but detached while
		// its setters still act on it.
		if (contentViewId > 0) {
			loadingLayout.attachContentView(parentView, contentViewId);
			loadingLayout.setOnLoadingAction(this);
		}
	}
	
	@Override
	protected final void onRelease() {
		onReleaseViews();
		if (loadingLayout != null) {
			loadingLayout.removeAllViews();
			loadingLayout = null;
		}
	}
}
