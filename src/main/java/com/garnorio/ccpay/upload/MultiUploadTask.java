/*
 * Tracks a batch of image paths uploaded on a background thread. UploadWorker runs the uploads,
 * and MultiUploadCallback records each path's id and preview URL into the shared maps. Once every
 * path has an id, notifyComplete runs, then the subclass's onAllUploaded. Subclasses turn the ids
 * into a result of type T and report it through notifyResult. The listener receives start,
 * progress, error, complete and result events.
 */
package com.garnorio.ccpay.upload;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 多图上传
 */
public abstract class MultiUploadTask<T> {

	// 待传图片路径
	List<String> keys;
	// 成功上传之后的图片id
	HashMap<String, String> resultIds;
	// 预览图地址
	HashMap<String, String> previewUrls;
	// 回调
	private MultiUploadListener listener;

	// 是否在上传
	boolean uploading;
	
	private Thread worker;

	public MultiUploadTask(List<String> keys, MultiUploadListener cb) {
		this.keys = keys;
		this.listener = cb;
		resultIds = new HashMap<String, String>();
		previewUrls = new HashMap<String, String>();
	}

	final void notifyComplete() {
		if (listener != null) {
			listener.onComplete();
		}
	}

	final void notifyProgress(int progress) {
		if (listener != null) {
			
			// With null keys the total reported is 0.
			int totalCount = 0;
			if (keys != null) {
				totalCount = keys.size();
			}
			listener.onProgress(progress, totalCount);
		}
	}

	public void notifyError(final String error) {
		if (listener != null) {
			listener.onError(error);
		}
	}

	public abstract void onAllUploaded();

	public void start() {
		// Each call creates and starts a new thread; nothing here prevents a second start.
		worker = new Thread(new UploadWorker(this));
		worker.start();
	}

	protected void notifyStart() {
		if (listener != null) {
			listener.onStart();
		}
	}

	/**
	 * 发起回调
	 * 
	 * @param result
	 */
	public void notifyResult(T result) {
		if (listener != null) {
			listener.onResult(result);
		}
	}
	
	/**
	 * 按待传图片的顺序收集已上传图片的id
	 */
	protected List<String> collectIds() {
		if (keys == null) {
			return null;
		}
		List<String> ids = new ArrayList<String>();
		// Keeps the order of keys and skips paths without an id; keys [a,b,c] with ids only for a
		// and c gives [idA,idC].
		for (int i = 0; i < keys.size(); i++) {
			if (resultIds.containsKey(keys.get(i))) {
				ids.add(resultIds.get(keys.get(i)));
			}
		}
		return ids;
	}
	
	/**
	 * 是否已全部上传完毕
	 */
	protected boolean isAllUploaded() {
		// Null or empty keys count as all uploaded, and a path listed twice needs only one id.
		if (keys != null) {
			for (int i = 0; i < keys.size(); i++) {
				String key = keys.get(i);
				if (!resultIds.containsKey(key)) {
					return false;
				}
			}
		}
		return true;
	}

}
