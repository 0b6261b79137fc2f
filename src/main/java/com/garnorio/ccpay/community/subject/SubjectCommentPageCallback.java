/*
 * Appends a further page of replies to SubjectCommentFragment and hides its loading footer when
 * the request ends. It stops paging when a page holds any count other than 10.
 */
package com.garnorio.ccpay.community.subject;

import com.garnorio.ccpay.queue.ApiCallback;
import com.garnorio.ccpay.queue.Pair;

import java.util.List;

class SubjectCommentPageCallback extends ApiCallback {
    final SubjectCommentFragment owner;

    SubjectCommentPageCallback(SubjectCommentFragment subjectCommentFragment) {
        owner = subjectCommentFragment;
    }

    @Override
    public void onFinish() {
        owner.setFooterVisible(false);
    }

    @Override
    public void onSuccess(Object result) {
        Pair data = (Pair) result;
        owner.addDataList((List) data.second);
        owner.notifyDataSetChanged();

        if (10 != ((List) data.second).size()) {
            owner.disableOnScroll();
        }

    }
}
