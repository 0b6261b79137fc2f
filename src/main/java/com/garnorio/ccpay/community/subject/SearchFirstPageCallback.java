/*
 * Handles the first page of a comment search for SearchCommentFragment. It updates the list and
 * view state only while the fragment's keyword still matches the one captured at construction.
 */
package com.garnorio.ccpay.community.subject;

import android.text.TextUtils;

import com.garnorio.ccpay.queue.ApiCallback;
import com.garnorio.ccpay.queue.Pair;

import java.util.List;

class SearchFirstPageCallback extends ApiCallback {
    final SearchCommentFragment owner;
    // The keyword searched; the answer is dropped once the owner searches another.
    final String keyword;

    SearchFirstPageCallback(SearchCommentFragment SearchCommentFragment) {
        owner = SearchCommentFragment;
        keyword = owner.keyword;
    }

    @Override
    public void onFailure(int errno, String errmsg) {
        if (!TextUtils.equals(keyword, owner.keyword)) {
            return;
        }
        owner.showEmpty();
        // A failure leaves requesting set, so searchRemote and onUserVisible start nothing more
        // until onSearchChanged clears it.
        owner.requesting = true;
    }

    @Override
    public void onSuccess(Object result) {
        if (!TextUtils.equals(keyword, owner.keyword)) {
            return;
        }
        List data = (List) ((Pair) result).second;

        owner.addDataList(data);
        owner.notifyDataSetChanged();
        // A full page of 10 means more may follow, so scroll paging is turned on; a shorter page
        // leaves it off.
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
