/*
 * Feeds the outcome of each single-image upload back into the MultiUploadTask of its UploadWorker,
 * keyed by file path.
 */
package com.garnorio.ccpay.upload;

class MultiUploadCallback implements UploadCallback {
	final UploadWorker owner;
	
	MultiUploadCallback(UploadWorker worker) {
		owner = worker;
	}

	@Override
	public void onStart(String key) {
	}

	@Override
	public void onFailure(String key, Object userTag) {
		// One failure reports the path as the error and clears uploading; results already recorded
		// stay in the maps.
		owner.task.notifyError(key);
		owner.task.uploading = false;
	}

	@Override
	public void onSuccess(String key, String id, String previewUrl) {
		// 记录单个结果
		owner.task.resultIds.put(key, id);
		// previewUrls is keyed by the returned id, not by the path.
		owner.task.previewUrls.put(id, previewUrl);
		// 回调进度
		owner.task.notifyProgress(owner.task.resultIds.size());

		if (owner.task.isAllUploaded()) {
			owner.task.notifyComplete();
			owner.task.onAllUploaded();
		}

	}

}
