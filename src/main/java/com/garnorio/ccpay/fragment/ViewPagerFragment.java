/*
 * Pager fragment whose subclasses add their pages through addFragment during initPages, after
 * which the collected list backs a FragmentListAdapter on the pager. Page selection calls
 * setCurrentPage, which deselects the old page before selecting the new one. Release runs
 * onReleasePages before detaching the pager and clearing the list.
 */
package com.garnorio.ccpay.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.garnorio.ccpay.R;

import java.util.ArrayList;
import java.util.List;

public abstract class ViewPagerFragment extends LoadingFragment
		implements ViewPager.OnPageChangeListener {

	private List<Fragment> fragmentList;
	
	private com.garnorio.ccpay.adapter.FragmentListAdapter pagerAdapter;

	private ViewPager viewPager;

	private int currentPage = -1;
	
	public abstract FragmentManager getPagerFragmentManager();
	
	public abstract void initPages();

	protected abstract void onReleasePages();

	protected abstract void setSelection(int cur, boolean animate);

	protected final void addFragment(Fragment fragment) {
		// Does nothing before findViews creates the list or after release.
		if (this.fragmentList != null) {
			this.fragmentList.add(fragment);
		}
	}

	@Override
	protected void findViews(View parentView) {
		this.viewPager = (ViewPager) parentView
				.findViewById(R.id.lion_layout_viewpager);
		if (viewPager != null) {
			fragmentList = new ArrayList<>();
			initPages();
			this.pagerAdapter = new com.garnorio.ccpay.adapter.FragmentListAdapter(getPagerFragmentManager(),
					this.fragmentList);
			this.viewPager.setAdapter(this.pagerAdapter);
			this.viewPager.setOnPageChangeListener(this);
			// Keeps every page alive off screen; for example, five pages give a limit of five.
			this.viewPager.setOffscreenPageLimit(fragmentList.size());
		}
	}

	protected void setCurrentPage(int page) {
		if (currentPage != page) {
			setSelection(currentPage, false);
		}
		this.currentPage = page;
		setSelection(currentPage, true);
	}

	protected final int getChildCount() {
		// -1 means the list does not exist yet or has been released, as distinct from an empty
		// list's 0.
		return this.fragmentList != null ? this.fragmentList.size() : -1;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public final void onPageSelected(int page) {
		setCurrentPage(page);
	}

	@Override
	protected final void onReleaseViews() {
		// Subclass cleanup runs while the pager and page list are still set.
		onReleasePages();
		if (viewPager != null) {
			viewPager.removeAllViews();
			viewPager.setOnPageChangeListener(null);
			viewPager = null;
		}
		pagerAdapter = null;
		if (fragmentList != null) {
			fragmentList.clear();
			fragmentList = null;
		}
	}
}
