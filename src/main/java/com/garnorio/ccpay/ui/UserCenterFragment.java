package com.garnorio.ccpay.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.changelog.ChangeLogPageFragment;
import com.garnorio.ccpay.community.SectionFragment;
import com.garnorio.ccpay.fragment.BaseFragment;
import com.garnorio.ccpay.fragment.ViewPagerFragment;
import com.garnorio.ccpay.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户中心：the SDK's pages as tabs over a pager; a page loads when it is first shown.
 */
public class UserCenterFragment extends ViewPagerFragment {

    private ViewPager viewPager;
    private final List<Fragment> pages = new ArrayList<Fragment>();
    private final List<TextView> tabs = new ArrayList<TextView>();

    @Override
    protected int getLayoutId() {
        return R.layout.lion_fragment_user_center;
    }

    @Override
    public FragmentManager getPagerFragmentManager() {
        return getChildFragmentManager();
    }

    @Override
    public void initPages() {
        // This order is the tab order and must match the titles array. An array shorter than the
        // page list throws in findViews.
        addPage(new UnusedCouponFragment());
        addPage(new OverdueCouponFragment());
        addPage(new ChangeLogPageFragment());
        addPage(new SystemMessageFragment());
        addPage(new HelpListFragment());
        addPage(new FeedbackFragment());
        addPage(new SectionFragment());
    }

    private void addPage(Fragment page) {
        addFragment(page);
        pages.add(page);
    }

    @Override
    protected void findViews(View parentView) {
        super.findViews(parentView);
        viewPager = (ViewPager) parentView.findViewById(R.id.lion_layout_viewpager);
        LinearLayout tabBar = (LinearLayout) parentView.findViewById(R.id.lion_user_center_tabs);
        String[] titles = activity.getResources().getStringArray(R.array.lion_user_center_tabs);
        // 10 dp on every side of each tab.
        int padding = DisplayUtils.dip2px(activity, 10);
        for (int i = 0; i < pages.size(); i++) {
            final int index = i;
            TextView tab = new TextView(activity);
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            tab.setTextColor(activity.getResources().getColorStateList(R.color.lion_tab_text));
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the bar.
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            tabs.add(tab);
        }
        // The first page is selected when the views are built.
        setCurrentPage(0);
    }

    @Override
    protected void setSelection(int cur, boolean animate) {
        // An index outside the tabs is ignored.
        if (cur < 0 || cur >= tabs.size()) {
            return;
        }
        tabs.get(cur).setSelected(animate);
        if (animate) {
            // Only moves the pager when it is not already on that page.
            if (viewPager.getCurrentItem() != cur) {
                viewPager.setCurrentItem(cur);
            }
            Fragment page = pages.get(cur);
            if (page instanceof BaseFragment) {
                ((BaseFragment) page).attachContext(activity);
            }
        }
    }

    @Override
    protected void onReleasePages() {
        // Both lists are cleared together so they stay the same length.
        pages.clear();
        tabs.clear();
        viewPager = null;
    }
}
