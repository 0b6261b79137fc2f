/*
 * Uploads one image file as a multipart POST outside the usual parseData path. execute builds the
 * request body itself and hands an ImageUploadListener to HttpManager, which parses the reply and
 * calls back notifySuccess or notifyFailure. Results go to the UploadCallback given to the
 * constructor, not to a RequestListener, which is passed as null.
 */
package com.garnorio.ccpay.upload;

import com.garnorio.android.http.RequestParams;
import com.garnorio.ccpay.queue.ApiRequest;
import com.garnorio.ccpay.queue.HttpManager;
import com.garnorio.ccpay.sdk.SDK;
import com.garnorio.ccpay.util.ApiConfig;

import java.io.File;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 上传一个图片文件
 */
public class ImageUploadTask extends ApiRequest {

	private File imageFile;
	private String filePath;
	private long fileSize;
	private UploadCallback uploadCallback;
	/**
	 * Package-level so ImageUploadListener can set it from the reply before notifySuccess reads
	 * it.
	 */
	String previewUrl;

	/**
	 * 
	 * @param filePath
	 *            文件路径
	 * @param callback
	 *            回调
	 */
	public ImageUploadTask(String filePath, UploadCallback callback) {
		// Uses the application context from SDK, so the caller needs no Context.
		super(SDK.getInstance().getApplication(), null);
		apiName = "v3.file.uploadImage";
		this.imageFile = new File(filePath);
		this.filePath = filePath;
		if (imageFile.exists()) {
			// fileSize stays 0 when the file does not exist; the missing file is not reported
			// here.
			fileSize = imageFile.length();
		}
		uploadCallback = callback;

	}

	@Override
	public boolean isSynchronous() {
		return true;
	}

	final void notifyFailure() {
		if (uploadCallback != null) {

			// The task itself is passed as the user tag alongside the file path.
			uploadCallback.onFailure(filePath, this);
		}
	}

	private void notifyStart() {
		if (uploadCallback != null) {
			uploadCallback.onStart(filePath);
		}
	}

	final void notifySuccess(String resultId, String previewUrl) {
		if (uploadCallback != null) {
			uploadCallback.onSuccess(filePath, resultId, previewUrl);
		}
	}

	@Override
	public Object parseData(JSONObject data) {
		// Returns null because the reply is parsed in ImageUploadListener, not here.
		return null;
	}

	@Override
	public void putParams(TreeMap<String, Object> params) {

	}

	@Override
	public boolean execute() {
		try {
			JSONObject object = buildRequest();
			RequestParams requestParams = new RequestParams();
			// The JSON from buildRequest travels as the data form field beside the image file, and
			// getToken on the same object fills the URL.
			requestParams.put("data", object.toString());
			requestParams.put("image", imageFile);

			// onStart fires before the post, so a post that throws gives onStart followed by
			// onFailure.
			notifyStart();
			HttpManager.getInstance().post(mContext, String.format(ApiConfig.getUrlFormat(), apiName, getToken(object)),
					requestParams, isSynchronous(), needsHeaders(),
					new ImageUploadListener(this));
		} catch (Exception e) {
			e.printStackTrace();
			notifyFailure();
		}
		// Returns true even when the post threw, since the failure is reported through the
		// callback instead.
		return true;
	}

	@Override
	public int getPriority() {
		return 2;
	}
}
