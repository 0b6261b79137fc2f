/*
 * Creates download tasks, keeps them in a map keyed by download URL so a URL already present is
 * not queued again, and hands new tasks to DownloadQueue to run. Every task reports through one
 * shared dispatcher that forwards events to the registered listener list. Progress is persisted
 * through DownloadStore; creating the singleton marks any stored download as paused, so a record
 * left by an earlier run reads back as state 4.
 */
package com.garnorio.ccpay.download;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A Singleton that handles downloading apks.
 *
 */
public class DownloadManager {
	private static DownloadManager instance;

	/**
	 * Given to every task as its callback; it reads tasks and listeners from this instance.
	 */
	private DownloadListener listener = new DownloadListenerDispatcher(this);

	ConcurrentHashMap<String, DownloadTask> tasks = new ConcurrentHashMap<>();
	
	List<DownloadListener> listeners = new CopyOnWriteArrayList<>();

	private DownloadManager(){
	}

	/**
	 * Get singleton instance of this class.
	 *
	 * @return Instance of this singleton.
	 */
	public static DownloadManager getInstance() {
		synchronized (DownloadManager.class) {
			if (instance == null) {
				instance = new DownloadManager();
				// Runs only when the instance is first created.
				DownloadStore.markPaused();
			}
		}
		return instance;
	}

	/**
	 * The context is not used; for apkName "demo" the result is the external storage root plus
	 * "/demo.apk".
	 */
	public String getApkPath(Context context, String apkName) {
		File dir = Environment.getExternalStorageDirectory();
		if (!dir.exists()) {
			try {
				dir.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		String filePath = dir.getPath();
		final File file = new File(filePath, apkName + ".apk");
		return file.getAbsolutePath();
	}

	public void addListener(DownloadListener listener) {
		if(listeners != null && !listeners.contains(listener)){
			listeners.add(listener);
		}
	}

	public synchronized boolean addTask(String apkName, String packageName, String downloadUrl, String iconUrl, String destinationPath, String downloadFrom, long fileSize) {
		boolean isNewTask = false;

		// A URL already in the map leaves everything unchanged and the call returns false.
		if (!tasks.containsKey(downloadUrl)) {

			DownloadTask task = new DownloadTask(apkName, packageName, downloadUrl, iconUrl, destinationPath, downloadFrom, fileSize, listener);
			DownloadQueue.getInstance().add(task);
			tasks.put(downloadUrl, task);
			Log.v("TAG", "addDownloadTask");
			// True only when no stored record matched this URL, meaning a fresh download rather
			// than a resumed one.
			isNewTask = !task.isRestored();
		}

		return isNewTask;
	}

	/**
	 * Remove the download URL from the persisted state.
	 */
	public void clearStoredUrl() {
        DownloadStore.clearUrl();
    }

	public void removeListener(DownloadListener listener) {
		listeners.remove(listener);
	}
	
	/**
	 * A task already inside execute is asked to stop and later reports the pause itself; a task
	 * still waiting is flagged not running, so execute returns at once, while the stored state is
	 * set to 4 and the listener told right away.
	 */
	public synchronized void stopTask(String url, TaskListener listener) {
		DownloadTask t = tasks.get(url);

		if (t != null && t.isStarted()) {
			t.attach(listener, false);
		} else if (t != null) {
			t.setRunning(false);
			DownloadInfo info = DownloadStore.load();
			if(info != null){
				info.state = 4;
				getInstance().persistInfo(info);
			}
			if(listener != null){
				listener.onPaused();
			}
		}
		DownloadQueue.getInstance().cancel(t);
		if (tasks.containsKey(url)) {
			tasks.remove(url);
		}
	}

	public DownloadInfo getSavedInfo() {
        return DownloadStore.load();
	}

	public void saveInfo(DownloadInfo downloadInfo) {
		DownloadStore.save(downloadInfo);
	}

	public void persistInfo(DownloadInfo downloadInfo){
		DownloadStore.save(downloadInfo);
	}
}
