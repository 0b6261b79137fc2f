package com.garnorio.ccpay.community.subject;

import com.garnorio.ccpay.queue.ApiCallback;
import com.garnorio.ccpay.queue.Pair;

import java.util.List;

/**
 * Handles the first result page of a search: it fills the list, decides whether paging is on, and
 * picks the empty or content view.
 */
class SearchFirstPageCallback extends ApiCallback {
    final SearchCommentFragment owner;

    SearchFirstPageCallback(SearchCommentFragment SearchCommentFragment) {
        owner = SearchCommentFragment;
    }

    @Override
    public void onFailure(int errno, String errmsg) {
        owner.showEmpty();
        // Marks the search as requesting after a failure, which blocks the reload in
        // onVisibilityChanged.
        owner.requesting = true;
    }

    @Override
    public void onSuccess(Object result) {
        List data = (List) ((Pair) result).second;

        owner.addDataList(data);
        owner.notifyDataSetChanged();
        // Only a full page of 10 results turns on scroll paging.
        if (10 == data.size()) {
            owner.enableOnScroll();
        }
        if (owner.isEmpty()) {
            owner.showError("");
        } else {
            owner.showContent();
        }
    }
}
