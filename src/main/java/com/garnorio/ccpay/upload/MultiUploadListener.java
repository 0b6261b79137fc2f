package com.garnorio.ccpay.upload;

/**
 * Told of a multi-picture upload, on the main thread: progress (pictures done of all), an error,
 * completion of the pictures, and the result of the request sent with them.
 */
public interface MultiUploadListener<T> {
	void onStart();

	/**
	 * done counts the pictures finished so far, of total; for example 2 of 5.
	 */
	void onProgress(int done, int total);

	void onComplete();

	void onError(String error);

	void onResult(T result);
}
