/*
 * Base class for screen recorders. It holds the context, UI handler and listener, along with the
 * size, bit rate, output path and audio flag that subclasses read, and it picks a subclass by SDK
 * level. applyQualityLimits uses the stored preferences to set the bit rate, clamp the size and
 * decide whether to record audio.
 */
package com.garnorio.ccpay.video.recorder;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.garnorio.ccpay.video.VideoRecordPrefs;

public abstract class VideoRecorder {

	public interface RecorderListener {
		//准备要开始录制视频，成功后才正式开始录制,message不为空时是提示信息
		public void onRecordPreparing(String message);

		public void onRecordStarted();
		//录制失败了，message错误信息
		public void onRecordFailed(String message);

		public void onRecordStopped();
	}

	protected Context mContext;
	protected RecorderListener listener;
	protected Handler mUiHandler;

	protected int width;
	protected int height;
	protected int bitRate;

	protected String outputPath;
	protected boolean audioEnabled = true;

	public VideoRecorder(Context context, Handler uiHandler, RecorderListener l) {
		mContext = context;
		listener = l;
		mUiHandler = uiHandler;
	}
	//按系统版本创建录制器，低于21时返回null
	public static VideoRecorder create(Context context, Handler uiHandler, RecorderListener l) {
		// Level 22 and above gets ScreenRecorder, and level 21 exactly gets
		// MediaProjectionRecorder.
		if (Build.VERSION.SDK_INT >= 22) {
			return new ScreenRecorder(context, uiHandler, l);
		} else if (Build.VERSION.SDK_INT >= 21) {
			return new MediaProjectionRecorder(context, uiHandler, l);
		}
		return null;
	}

	/**
	 * Must run after width and height are set, because it compares them and clamps them in place.
	 */
	public void applyQualityLimits() {
		// This rate of 2,560,000 stays for any clarity value other than the two handled below, and
		// the size is then left unchanged.
		bitRate = 2560 * 1000;

		String clearfty = VideoRecordPrefs.getRecordClarity(mContext);
		if (clearfty.equals("清晰")) {
			bitRate = 2048 * 1000;
			// Orientation decides which side counts as the long one, and each side is clamped on
			// its own, so the aspect ratio can change: a 1080x2340 portrait screen becomes
			// 540x960.
			if (height > width) {
				if (height > 960) {
					height = 960;
				}
				if (width > 540) {
					width = 540;
				}
			} else {
				if (height > 540) {
					height = 540;
				}
				if (width > 960) {
					width = 960;
				}
			}
		} else if (clearfty.equals("普通")) {
			// Same rule with limits of 480 and 320, at 1,024,000.
			bitRate = 1024 * 1000;
			if (height > width) {
				if (height > 480) {
					height = 480;
				}
				if (width > 320) {
					width = 320;
				}
			} else {
				if (height > 320) {
					height = 320;
				}
				if (width > 480) {
					width = 480;
				}
			}
		}

		// Voice recording comes from the preference, which defaults to true.
		audioEnabled = VideoRecordPrefs.isRecordVoice(mContext);
	}
	//开始录制视频
	public abstract void startRecord(int width, int height, int densityDpi, String outputPath);
	//结束录制视频
	public abstract void stopRecord();

}
