/*
 * Adapts an ApiCallback to ResultUploadTask, passing on the payload of a success or the message of
 * a failure.
 */
package com.garnorio.ccpay.upload;

import com.garnorio.ccpay.queue.ApiCallback;
import com.garnorio.ccpay.queue.Pair;

class ResultListenerAdapter extends ApiCallback {
	
	final ResultUploadTask owner;

	ResultListenerAdapter(ResultUploadTask task) {
		owner = task;
	}

	@Override
	public void onSuccess(Object data) {

		// Assumes data is a Pair and forwards its second, dropping the status in first; on failure
		// statusCode is dropped too.
		Pair<Integer, ?> pair = (Pair<Integer, ?>) data;
		owner.notifyResult(pair.second);

	}

	@Override
	public void onFailure(int statusCode, String msg) {
		owner.notifyError(msg);
	}

}
