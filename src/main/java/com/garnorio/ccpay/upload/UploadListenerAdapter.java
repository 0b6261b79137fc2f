/*
 * Relays a request's outcome to BatchUploadTask: success reports a null result and failure reports
 * the message.
 */
package com.garnorio.ccpay.upload;

import com.garnorio.ccpay.queue.RequestListener;

class UploadListenerAdapter implements RequestListener {

	final BatchUploadTask owner;
	
	UploadListenerAdapter(BatchUploadTask task) {
		owner = task;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onSuccess(Object data) {
		// The response data is discarded; only the fact of success is passed on, as null.
		owner.notifyResult(null);
	}

	@Override
	public void onFailure(int statusCode, String msg) {
		owner.notifyError(msg);
	}

	@Override
	public void onFinish() {

	}

}
