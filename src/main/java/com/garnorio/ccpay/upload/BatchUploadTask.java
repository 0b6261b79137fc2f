package com.garnorio.ccpay.upload;

import android.os.Handler;
import android.os.Looper;

import com.garnorio.ccpay.queue.ApiRequest;
import com.garnorio.ccpay.queue.NetCallback;

import java.util.List;

/**
 * Uploads pictures, then sends the request made with their ids (on the main thread); the listener
 * gets no result (null).
 */
public abstract class BatchUploadTask extends MultiUploadTask<Object> {

	public BatchUploadTask(List<String> keys, MultiUploadListener cb) {
		super(keys, cb);
	}

	/**
	 * The request to send once every picture is up, with the pictures' ids in their order.
	 */
	protected abstract ApiRequest createRequest(List<String> imageIds, NetCallback callback);

	@Override
	public void onAllUploaded() {
		// The worker may call this from its own thread, so the request is built and sent on the
		// main looper.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// The adapter passes the request's answer on to the listener. The listener only
				// learns that it finished and gets null.
				createRequest(collectIds(), new UploadListenerAdapter(BatchUploadTask.this)).postRequest();
			}
		});
	}
}
