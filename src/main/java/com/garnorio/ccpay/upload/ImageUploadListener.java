/*
 * Parses the raw HTTP reply of one image upload and reports the outcome through the owning
 * ImageUploadTask, reaching it through its package-level members.
 */
package com.garnorio.ccpay.upload;

import com.garnorio.ccpay.queue.HttpCallback;
import com.garnorio.ccpay.queue.RequestInfo;

import org.json.JSONObject;

/**
 * 图片上传监听
 */
class ImageUploadListener extends HttpCallback<String> {

	final ImageUploadTask task;

	ImageUploadListener(ImageUploadTask imageUploadTask) {
		task = imageUploadTask;
	}

	@Override
	public void onSuccess(RequestInfo requestInfo, String data) {
		super.onSuccess(requestInfo, data);
		String id = null;
		try {
			JSONObject json = new JSONObject(data);
			JSONObject result = json.getJSONObject(task.apiName);
			if (result.getBoolean("isSuccess")) {
				JSONObject object = result.getJSONObject("results");
				id = object.getString("id");
				// previewUrl is stored on the task before notifying. If previewUrl is missing, the
				// throw skips notifySuccess, so a reply with an id but no previewUrl is reported
				// as a failure.
				task.previewUrl = object.getString("previewUrl");
			}

			// id stays null when isSuccess is false, which turns into a failure notice.
			if (id != null) {
				task.notifySuccess(id, task.previewUrl);
			} else {
				task.notifyFailure();
			}
		} catch (Exception e) {
			e.printStackTrace();
			task.notifyFailure();
		}
	}

	@Override
	public void onFailure(int statusCode, String msg) {
		super.onFailure(statusCode, msg);
		// HTTP-level failures reach the same notifyFailure as parse failures; the status code and
		// message are not passed on.
		task.notifyFailure();
	}
}
