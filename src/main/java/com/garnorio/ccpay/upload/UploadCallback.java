package com.garnorio.ccpay.upload;

/**
 * Told of one picture's upload (key: its file path): start, failure, or its id and preview.
 */
public interface UploadCallback {
	void onStart(String key);

	void onFailure(String key, Object userTag);

	/**
	 * The id is what the task's final request carries for this picture.
	 */
	void onSuccess(String key, String id, String previewUrl);
}
