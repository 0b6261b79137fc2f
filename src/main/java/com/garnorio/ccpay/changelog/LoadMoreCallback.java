/*
 * Appends each further change-log page and hides the footer when the request finishes, whether it
 * succeeded or failed.
 */
package com.garnorio.ccpay.changelog;

import com.garnorio.ccpay.queue.ApiCallback;
import com.garnorio.ccpay.queue.Pair;

import java.util.List;

class LoadMoreCallback extends ApiCallback {
    final ChangeLogFragment fragment;

    LoadMoreCallback(ChangeLogFragment fragment){
        super();
        this.fragment = fragment;
    }
    @Override
    public void onFinish() {
        fragment.setFooterVisible(false);
    }

    @Override
    public void onSuccess(Object result) {
        Pair pair = (Pair) result;
        List dataList = (List) pair.second;
        fragment.addDataList(dataList);
        fragment.notifyDataSetChanged();
        // A short page, for example 4 items, marks the end of the data and stops further loading.
        if (10 != dataList.size()) {
            fragment.disableOnScroll();
        }
    }
}
