/*
 * Searches comments within one subject and lists the results in pages of 10. A changed query
 * resets the list and requests the first page through SearchFirstPageCallback, and scrolling to
 * the end requests further pages through SearchNextPageCallback. Both callbacks drop answers once
 * the keyword has changed, and the requesting flag blocks another first-page request while it is
 * set.
 */
package com.garnorio.ccpay.community.subject;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ListView;

import com.garnorio.ccpay.adapter.BindingListAdapter;
import com.garnorio.ccpay.adapter.SubjectListAdapter;
import com.garnorio.ccpay.bean.DownloadItem;
import com.garnorio.ccpay.fragment.FooterListFragment;
import com.garnorio.ccpay.forum.praise.SearchRequest;
import com.garnorio.ccpay.util.DisplayUtils;
import com.garnorio.ccpay.widget.CustomSearchLayout;
import com.garnorio.pay.sdk.community.R;

/**
 * 专用搜索页
 */
public class SearchCommentFragment extends FooterListFragment<DownloadItem> implements CustomSearchLayout.SearchListener{

    private String subjectId;
    String keyword;
    boolean requesting;

    @Override
    protected void initListView(ListView lv) {
        super.initListView(lv);
        // Results are separated by 7.5 dp gaps in the basic background color.
        lv.setDivider(getResources().getDrawable(R.color.lion_common_basic_bg));
        lv.setDividerHeight(DisplayUtils.dip2px(activity, 7.5f));
    }

    @Override
    protected BindingListAdapter<DownloadItem> createAdapter() {
        return new SubjectListAdapter(activity, getDataList());
    }

    @Override
    protected void onReleaseFooter() {
    }

    @Override
    protected void onLoadMore() {
        super.onLoadMore();
        // A page is requested only when none is already loading behind the footer.
        if (!isFooterLoading()) {
            setFooterVisible(true);
            onScrollTop();
        }
    }

    @Override
    protected void onScrollTop() {
        super.onScrollTop();
        // Requests the page given by getPageCount for the current subject and keyword.
        SearchRequest request=new SearchRequest(activity, this.subjectId,  this.keyword, getPageCount(), 10,new SearchNextPageCallback(this));
        request.postRequest();
    }

    @Override
    public void resetSearch() {
        showError("");
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    @Override
    public void onSearchChanged(String query, boolean fromTextChanged) {
        // Only a query that differs from the current keyword resets the results; the first query
        // always does, since keyword starts as null. An empty query clears the list and shows the
        // blank error state without making a request.
        if (!query.equals(this.keyword)) {
            this.keyword = query;
            clearData();
            disableOnScroll();
            notifyDataSetChanged();
            if (TextUtils.isEmpty(query)) {
                showError("");
            } else {
                showLoading();
                // The flag is cleared so searchRemote posts for the new keyword even after an
                // earlier failure left it set.
                requesting = false;
                searchRemote(activity);
            }
        }
    }

    protected void searchRemote(Context context) {
        if (!requesting) {
            requesting = true;

            SearchRequest searchRequest = new SearchRequest(activity, subjectId, keyword, getPageCount(), 10,new SearchFirstPageCallback(this));
            searchRequest.postRequest();

        }
    }

    @Override
    public void onUserVisible(boolean selected) {
        super.onUserVisible(selected);
        // On becoming visible while resumed, results are rebuilt from scratch unless a request is
        // marked as running or there is no keyword.
        if (selected && resumed) {
            if (!requesting && !TextUtils.isEmpty(this.keyword)) {
                clearData();
                disableOnScroll();
                notifyDataSetChanged();
                showLoading();
                loadData(activity);
            }
        }
    }
}
