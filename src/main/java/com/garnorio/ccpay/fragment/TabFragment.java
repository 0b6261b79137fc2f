/*
 * Fragment that hosts tabs through its child fragment manager, set up in findViews, and tracks the
 * selected index, starting at -1.
 */
package com.garnorio.ccpay.fragment;

import android.support.v4.app.FragmentManager;
import android.view.View;

public abstract class TabFragment extends LoadingFragment {

	protected FragmentManager fragmentManager;
	
	private int currentItem = -1;
	
	@Override
	protected void findViews(View parentView) {
		this.fragmentManager = getChildFragmentManager();
		initTabs();
	}

	@Override
	protected void onReleaseViews() {
		this.fragmentManager = null;
		onReleaseFragments();
	}

	protected abstract void onReleaseFragments();

	public abstract void initTabs();

	protected abstract void setSelection(int cur, boolean animate);
	
	public void setCurrentItem(int index) {
		if (this.currentItem != index) {
			// Example: moving from 1 to 3 calls setSelection(1, false) then setSelection(3, true);
			// the first call deselects -1.
			setSelection(currentItem, false);
		}
		this.currentItem = index;
		setSelection(currentItem, true);
	}
	
	public int getCurrentItem() {
		return currentItem;
	}
}
