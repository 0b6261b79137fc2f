package com.garnorio.ccpay.community;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.garnorio.ccpay.community.subject.SearchCommentFragment;
import com.garnorio.ccpay.fragment.HandlerFragment;
import com.garnorio.ccpay.util.launcher.CommentLauncher;
import com.garnorio.ccpay.widget.CustomSearchLayout;
import com.garnorio.pay.sdk.community.R;

/**
 * 搜索：the search box over the search results of a section's posts.
 */
public class SearchPageFragment extends HandlerFragment {

    private CustomSearchLayout searchLayout;
    private SearchCommentFragment results;

    @Override
    protected int getLayoutId() {
        return R.layout.lion_fragment_search_page;
    }

    @Override
    protected void findViews(View parentView) {
        searchLayout = (CustomSearchLayout) parentView.findViewById(R.id.lion_layout_search);
        results = new SearchCommentFragment();
        // Arguments are required here, and ARG_ID names the section whose posts are searched.
        results.setSubjectId(getArguments().getString(CommentLauncher.ARG_ID));
        // The results page receives the search box's changes directly.
        searchLayout.setSearchListener(results);
        getChildFragmentManager().beginTransaction().add(R.id.lion_search_results, results).commit();
    }

    /**
     * Once the results page has its views: the blank state, or the search for the given keyword.
     */
    @Override
    protected void loadData(Context context) {
        post(new Runnable() {
            @Override
            public void run() {
                results.attachContext(activity);
                String keyword = getArguments().getString(CommentLauncher.ARG_KEYWORD);
                // A missing or empty keyword leaves the results in their blank state.
                if (TextUtils.isEmpty(keyword)) {
                    results.resetSearch();
                } else {
                    ((EditText) searchLayout.findViewById(R.id.lion_layout_search_input)).setText(keyword);
                    results.onSearchChanged(keyword, false);
                }
            }
        });
    }

    @Override
    protected void onRelease() {
        searchLayout = null;
        results = null;
    }
}
