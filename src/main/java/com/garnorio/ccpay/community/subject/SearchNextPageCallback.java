/*
 * Appends a further page of search results to SearchCommentFragment and ends paging when the page
 * comes back short.
 */
package com.garnorio.ccpay.community.subject;

import android.text.TextUtils;

import com.garnorio.ccpay.queue.ApiCallback;
import com.garnorio.ccpay.queue.Pair;

import java.util.List;

class SearchNextPageCallback extends ApiCallback {

    final SearchCommentFragment owner;
    // The keyword searched; the page is dropped once the owner searches another.
    final String keyword;

    SearchNextPageCallback(SearchCommentFragment subjectFragment) {
        owner = subjectFragment;
        keyword = owner.keyword;
    }

    @Override
    public void onFinish() {
        // The footer is hidden even when onSuccess drops the page for a changed keyword.
        owner.setFooterVisible(false);
    }


    @Override
    public void onSuccess(Object result) {
        if (!TextUtils.equals(keyword, owner.keyword)) {
            return;
        }
        List data = (List) ((Pair) result).second;
        owner.addDataList(data);
        owner.notifyDataSetChanged();

        // For example, a page of 7 items is taken as the last one, and paging stops.
        if (10 != data.size()) {
            owner.disableOnScroll();
        }
    }
}
