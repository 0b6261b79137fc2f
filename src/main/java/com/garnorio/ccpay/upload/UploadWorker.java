package com.garnorio.ccpay.upload;

/**
 * Uploads the task's pictures one after another, each waiting for its answer, until all are up or
 * one fails.
 */
class UploadWorker implements Runnable {
	final MultiUploadTask<?> task;

	UploadWorker(MultiUploadTask<?> task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.uploading = true;
		task.notifyStart();
		// Every picture already has an id, so nothing is uploaded and the request is sent straight
		// away.
		if (task.isAllUploaded()) {
			task.notifyComplete();
			task.onAllUploaded();
			return;
		}
		for (String key : task.keys) {
			if (!task.uploading) {
				return;
			}
			// Pictures that got an id in an earlier run are not sent again.
			if (!task.resultIds.containsKey(key)) {
				new ImageUploadTask(key, new MultiUploadCallback(this)).execute();
			}
		}
	}
}
