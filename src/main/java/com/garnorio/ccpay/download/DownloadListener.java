package com.garnorio.ccpay.download;

/**
 * This Listener interface allows other objects to be
 * aware of what states our download manager should
 * be in.
 *
 */
public interface DownloadListener {
	/**
	 * Called when an error occurred fetching our
	 * download.
	 *
	 * @param downloadInfo The download info we are fetching.
	 * @param msg error message
	 */
	void onError(DownloadInfo downloadInfo, String msg);

	/**
	 * Called when the download we are fetching has
	 * just started.
	 *
	 * @param downloadInfo The download info we are fetching.
	 */
	void onStart(DownloadInfo downloadInfo);

	/**
	 * Called at most every 750 milliseconds. Used for showing
	 * the status of the download and how many bytes
	 * have been fetched.
	 *
	 * @param downloadInfo The download info we are fetching.
	 */
	void onProgress(DownloadInfo downloadInfo);

	/**
	 * Called when our download has been finished
	 * fetching.
	 *
	 * @param downloadInfo The download info we are fetching.
	 */
	void onComplete(DownloadInfo downloadInfo);

	/**
	 * Pause download state
	 */
	void onPause(DownloadInfo downloadInfo);

	/**
	 * Ready for download
     */
	void onReady(DownloadInfo downloadInfo);

	/**
	 * Cancel download
     */
	void onCancel(DownloadInfo downloadInfo);
}
