/*
 * Handles the first change-log page. It appends the page and enables scroll loading when the page
 * is full. It then shows the list or an empty-log message; on failure it shows the empty view and
 * a toast.
 */
package com.garnorio.ccpay.changelog;

import com.garnorio.ccpay.queue.ApiCallback;
import com.garnorio.ccpay.queue.Pair;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.pay.sdk.user.R;

import java.util.List;

class FirstPageCallback extends ApiCallback {
    final ChangeLogFragment fragment;

    FirstPageCallback(ChangeLogFragment fragment){
        super();
        this.fragment = fragment;
    }
    @Override
    public void onSuccess(Object result) {
        Pair pair = (Pair) result;
        List dataList = (List) pair.second;
        fragment.addDataList(dataList);
        fragment.notifyDataSetChanged();
        // A full page of 10 means more may follow; a page of 7 items leaves scroll loading off.
        if (10 == dataList.size()) {
            fragment.enableOnScroll();
        }
        // Checked after appending, so an empty first page shows the no-log message.
        if (fragment.isEmpty()) {
            fragment.showError(fragment.getString(R.string.lion_text_user_change_log_null));
        } else {
            fragment.showContent();
        }
    }
    @Override
    public void onFailure(int i, String str) {
        fragment.showEmpty();
        ToastUtil.showShortToast(fragment.activity, str);
    }
}
