/*
 * Base fragment that binds its host activity in onCreate, inflates its layout through
 * ViewInflater, then runs findViews, setupViews and setListeners in that order. Data loading waits
 * for two events: view creation and an external attachContext call. loadData fires once, when the
 * second of them arrives. Resume and stop become visibility callbacks, and onDestroy runs the
 * subclass release before dropping the activity.
 */
package com.garnorio.ccpay.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.garnorio.ccpay.util.ViewInflater;

public abstract class BaseFragment extends Fragment {

	/**
	 * Null before onCreate and after onDestroy, which isFinishing reports as finishing.
	 */
	public Activity			activity;
	
	private boolean 		viewCreated;
	
	private boolean 		attached;
	
	protected boolean 		resumed;

	protected abstract void findViews(View parentView);

	protected abstract void release();

	protected abstract int getLayoutId();

	public void onUserVisible(boolean nowVisible) {
	}

	public boolean isFinishing() {
		return activity == null || activity.isFinishing();
	}

	protected void bindActivity() {
		activity = getActivity();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bindActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = ViewInflater.inflate(activity, getLayoutId());
		initView(view);
		ViewParent parent = view.getParent();
		// If initView has placed the inflated layout inside another view, that parent is returned
		// so the wrapper becomes the fragment's view.
		return parent == null ? view : (View) parent;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Subclass cleanup runs while activity is still set.
		release();
		this.activity = null;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		onUserVisible(!hidden);
	}

	@Override
	public void onPause() {
		super.onPause();
		resumed = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		resumed = true;
		// Both calls reach onUserVisible(true), so subclasses see it twice per resume; onStop
		// mirrors this with false.
		setUserVisibleHint(true);
		onHiddenChanged(false);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		setUserVisibleHint(false);
		onHiddenChanged(true);
	}
	
	public boolean isViewCreated() {
		return viewCreated;
	}

	protected boolean isReadyToLoad() {
		return this.attached && this.viewCreated;
	}

	protected void setupViews(View parentView) {
		
	}
	
	protected void setListeners() {
		
	}
	
	public void attachContext(Context context) {
		// The flag is set only once, so later calls do nothing; loading starts here only if the
		// view already exists.
		if (!attached) {
			attached = true;
			if (isReadyToLoad()) {
				loadData(context);
			}
		}
	}

	/** 开始加载数据 */
	protected void loadData(Context context) {
		
	}

	public void refresh() {
		loadData(activity);
	}
	
	private void initView(View view) {
		
		findViews(view);
		setupViews(view);
		setListeners();
		
		if (!viewCreated) {
			viewCreated = true;
			if (isReadyToLoad()) {
				loadData(activity);
			}
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		onUserVisible(isVisibleToUser);
	}
}
