/*
 * Links one step of a request chain to the next. On success it hands nextCallback to
 * RequestChain.proceed. On failure it shows the message as a long toast and hides the loading
 * dialog.
 */
package com.garnorio.ccpay.protocol;

import android.content.Context;

import com.garnorio.ccpay.app.base.BaseDlgLoadingFragmentActivity;
import com.garnorio.ccpay.queue.ApiCallback;
import com.garnorio.ccpay.util.ToastUtil;

final class ChainedCallback extends ApiCallback {

    final ApiCallback nextCallback;

    final Context context;

    ChainedCallback(Context context, ApiCallback nextCallback) {
        this.context = context;
        this.nextCallback = nextCallback;
    }

    @Override
    public void onFailure(int code, String s) {
        super.onFailure(code, s);
        ToastUtil.showLongToast(context, s);
        BaseDlgLoadingFragmentActivity.hideLoadingDialog(context);
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        // The result t is not passed on, so the next step receives only the context and
        // nextCallback.
        RequestChain.proceed(context, nextCallback);
    }
}
