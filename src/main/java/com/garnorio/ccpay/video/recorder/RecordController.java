/*
 * Drives screen recording. It checks free storage, picks an mp4 path under dirPath, and hands the
 * start to the VideoRecorder that was chosen by SDK level. The recorder reports back through
 * RecordControllerListener, which updates recording, period and lowStorage here and calls
 * startRecordResult or stopRecordResult. Those methods forward to the optional RecordListener, and
 * stopRecordResult also shows a toast and a notification.
 */
package com.garnorio.ccpay.video.recorder;

import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.NotificationUtil;
import com.garnorio.ccpay.util.StorageUtil;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.ccpay.video.ScreenshotUtil;
import com.garnorio.ccpay.video.StorageDirs;

import java.io.File;

public class RecordController {

	public interface RecordListener {
		//开始录制视频
		public void onPreStartRecord();
		//开始录制的结果
		public void startRecordResult(boolean succeed);
		//停止录制的结果
		public void stopRecordResult(boolean succeed);
	}

	private VideoRecorder recorder;
	/**
	 * Set to true only by RecordControllerListener.onRecordStarted, and cleared on failure or
	 * stop.
	 */
	boolean recording;
	/**
	 * A counter raised by addPeriod and reset to 0 on start, failure and stop.
	 */
	long period;
	/**
	 * Set when free space is under 500 MB; it suppresses the start toast in
	 * RecordControllerListener.
	 */
	boolean lowStorage;
	Context mContext;
	Handler mUiHandler;
	RecordListener listener;
	private String dirPath;
	private boolean initialized;
	/** The video being recorded. */
	File outputFile;

	public RecordController(Context context, Handler uiHandler, String dirPath) {
		mContext = context;
		mUiHandler = uiHandler;
		this.dirPath = dirPath;
		recording = false;
		period = 0;

		initRecorder();
	}

	public void setListener(RecordListener l) {
		listener = l;
	}

	public void addPeriod() {
		period++;
	}

	public void initRecorder() {
		// Builds the recorder once, or again whenever it is null. On SDK levels below 21 that
		// means every call, because create returns null there.
		if (!initialized || recorder == null) {
			initialized = true;

			recorder = VideoRecorder.create(mContext, mUiHandler, new RecordControllerListener(this));
		}
	}
	//开始录制视频，输出到dirPath目录下的mp4文件
	public void startRecording() {
		// Free space in MB is the byte count divided by 1024 twice.
		long availableMb = StorageUtil.getAvailableStorage() / 1024 / 1024;
		// Under 100 MB, a toast is shown and nothing is recorded. Under 500 MB, a warning is shown
		// with the amount and with availableMb / 30; for example, 300 MB shows 300 and 10.
		if (availableMb < 100) {
			ToastUtil.showLongToast(
					mContext,
					mContext.getString(R.string.lion_toast_floating_record_notice_slow));
			return;
		} else if (availableMb < 500) {
			lowStorage = true;
			String message = mContext
					.getString(
							R.string.lion_toast_floating_record_notice,
							String.valueOf(availableMb),
							String.valueOf(availableMb / 30));
			ToastUtil.showToastAfter(mUiHandler, mContext, message, 1, 1000);
		} else {
			lowStorage = false;
		}

		DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();

		String name = ScreenshotUtil.createFileName();

		File dir = new File(dirPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		// The file is kept so that onRecordStopped can check its size.
		outputFile = new File(dir, name + ".mp4");

		// recorder is null below version 21: the start fails there.
		if (recorder == null) {
			new RecordControllerListener(this).onRecordFailed(mContext.getString(R.string.lion_toast_video_fail));
			return;
		}
		// Passes the full screen size, which the recorder clamps according to the clarity setting.
		recorder.startRecord(metrics.widthPixels, metrics.heightPixels,
				metrics.densityDpi, outputFile.getAbsolutePath());
	}

	public long getPeriod() {
		return period;
	}

	public boolean isRecording() {
		return recording;
	}

	public void startRecordResult(boolean succeed) {
		if (listener != null) {
			listener.startRecordResult(succeed);
		}
	}

	/**
	 * The outcome comes back through the listener's onRecordStopped and then stopRecordResult.
	 */
	public void stopRecord() {
		if (recorder != null) {
			recorder.stopRecord();
		}
	}
	//结束视频录制
	public void stopRecordResult(boolean succeed) {
		// Resets the state whatever the outcome, then shows the same message as a notification and
		// as a toast before telling the listener.
		recording = false;
		period = 0;

		String message;
		if (succeed) {
			// The path shown comes from StorageDirs.getVideoDir(), which also creates that
			// directory.
			message = "游戏视频保存在：" + StorageDirs.getVideoDir() + "，点击通知栏打开";
		} else {
			message = "视频录制失败，请确认是否授予权限!";
		}
		NotificationUtil.showVideoNotification(
				mContext,
				message,
				mContext.getString(R.string.lion_text_click_view),
				message);
		ToastUtil.showToastDelayed(mUiHandler, mContext, message, 1);

		if (listener != null) {
			listener.stopRecordResult(succeed);
		}
	}

}
