/*
 * Adapts an ApiCallback to a ResultHandler. Failure messages go to onError, and the second value
 * of a success Pair goes to onResult. The status code is dropped in both cases.
 */
package com.garnorio.ccpay.protocol;

import com.garnorio.ccpay.queue.ApiCallback;
import com.garnorio.ccpay.queue.Pair;

class DelegatingCallback extends ApiCallback {

    final ResultHandler target;

    DelegatingCallback(ResultHandler target) {
        this.target = target;
    }

    @Override
    public void onFailure(int code, String msg) {
        target.onError(msg);
    }

    @Override
    public void onSuccess(Object t) {
        // Success values must be a Pair, or this cast throws ClassCastException.
        @SuppressWarnings("unchecked")
        Pair<Integer, Object> pair = (Pair<Integer, Object>) t;

        target.onResult(pair.second);
    }
}
