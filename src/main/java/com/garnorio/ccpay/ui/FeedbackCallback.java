/*
 * Reflects the feedback request's lifecycle in its FeedbackFragment: onStart shows the loading
 * dialog, onFinish dismisses it, and success or failure shows a short toast only while the
 * fragment is not finishing. On success it also empties the content and contact fields, so the
 * form is reset only after the request succeeds.
 */
package com.garnorio.ccpay.ui;

import com.garnorio.ccpay.queue.ApiCallback;
import com.garnorio.ccpay.util.ToastUtil;

class FeedbackCallback extends ApiCallback {
    final FeedbackFragment fragment;

    FeedbackCallback(final FeedbackFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int index, String msg) {
        super.onFailure(index, msg);
        if (!fragment.isFinishing()) {
            ToastUtil.showShortToast(fragment.activity, msg);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        fragment.dismissDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
        fragment.showDialog();
    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
        if (!fragment.isFinishing()) {
            ToastUtil.showShortToast(fragment.activity, fragment.feedbackRequest.msg);
            fragment.contentEdit.getText().clear();
            fragment.contactEdit.getText().clear();
        }
    }
}
