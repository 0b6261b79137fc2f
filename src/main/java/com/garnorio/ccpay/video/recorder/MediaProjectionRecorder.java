/*
 * Records the screen to a file by sending a MediaProjection's mirrored virtual display into a
 * MediaRecorder's input surface. Every call to the recorder, the projection and the display goes
 * through reflection on plain Object fields. startRecord clamps the size, creates the recorder,
 * takes a ScreenCapture lock and opens RequestSRCPerActivity, and ScreenCaptureCallback later
 * stores the projection. After that, prepareRecorder and then startMediaRecorder must run in that
 * order. stopRecord releases everything and reports to the listener.
 */
package com.garnorio.ccpay.video.recorder;

import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.view.Surface;

import com.garnorio.ccpay.app.RequestSRCPerActivity;
import com.garnorio.ccpay.util.ReflectUtil;

import java.lang.reflect.Method;

public class MediaProjectionRecorder extends VideoRecorder {

	/**
	 * Created in startRecord and cleared by release; both prepareRecorder and startMediaRecorder
	 * need it to be set.
	 */
	private Object mediaRecorder;
	private int densityDpi;
	/**
	 * Left package-visible so that ScreenCaptureCallback can store the granted projection here; it
	 * must be set before prepareRecorder runs.
	 */
	Object mediaProjection;
	private Object virtualDisplay;

	public MediaProjectionRecorder(Context context, Handler uiHandler,
								   RecorderListener l) {
		super(context, uiHandler, l);
		mediaProjection = null;
		virtualDisplay = null;
	}
	//配置MediaRecorder并通过projection创建虚拟显示
	final boolean prepareRecorder() {
		// If the recorder is null, the first reflective call below throws, and the catch turns
		// that into false.
		if (mediaRecorder == null) {
			Log("mRecorder is null");
		}
		try {
			// reset returns the recorder to its initial state. MediaRecorder then needs the
			// sources first, then the output format, then the encoders and other settings, and
			// finally prepare; calling them out of order throws.
			mediaRecorder.getClass().getMethod("reset").invoke(mediaRecorder);
			if (audioEnabled) {
				mediaRecorder.getClass().getMethod("setAudioSource", int.class).invoke(mediaRecorder, 1);
			}

			// The SURFACE video source constant is read by reflection instead of being referenced
			// directly.
			int videoSource = Integer.parseInt(ReflectUtil.getStaticField(
					"android.media.MediaRecorder$VideoSource", "SURFACE")
					.toString());
			mediaRecorder.getClass().getMethod("setVideoSource", int.class).invoke(mediaRecorder, videoSource);
			mediaRecorder.getClass().getMethod("setOutputFormat", int.class).invoke(mediaRecorder, 2);
			mediaRecorder.getClass().getMethod("setVideoFrameRate", int.class).invoke(mediaRecorder, 12);
			if (audioEnabled) {
				mediaRecorder.getClass().getMethod("setAudioEncoder", int.class).invoke(mediaRecorder, 0);
			}
			mediaRecorder.getClass().getMethod("setVideoEncoder", int.class).invoke(mediaRecorder, 2);
			mediaRecorder.getClass().getMethod("setVideoSize", int.class, int.class).invoke(mediaRecorder, width, height);

			// The file path and the size set just above come from startRecord, after
			// applyQualityLimits has clamped them.
			mediaRecorder.getClass().getMethod("setOutputFile", String.class).invoke(mediaRecorder, outputPath);


			mediaRecorder.getClass().getMethod("setVideoEncodingBitRate", int.class).invoke(mediaRecorder, bitRate);

			mediaRecorder.getClass().getMethod("prepare").invoke(mediaRecorder);

			// With a surface video source, the input surface exists only after prepare, so this
			// call must come after it.
			Surface inputSurface = (Surface) mediaRecorder.getClass().getMethod("getSurface").invoke(mediaRecorder);

			Class<?> displayCallbackClass = Class.forName("android.hardware.display.VirtualDisplay$Callback");
			Method createVirtualDisplay = mediaProjection.getClass()
					.getMethod("createVirtualDisplay", String.class,
							int.class, int.class, int.class, int.class,
							Surface.class, displayCallbackClass, Handler.class
					);
			// From target SDK 34 the platform wants a callback registered before the capture.
			((MediaProjection) mediaProjection).registerCallback(new MediaProjection.Callback() { }, null);
			int flag = Integer.parseInt(
					ReflectUtil.getStaticField(
							"android.hardware.display.DisplayManager",
							"VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR").toString());
			// The virtual display mirrors the screen into the recorder's surface at the clamped
			// size and the density passed to startRecord. Frames reach the file only after
			// startMediaRecorder starts the recorder.
			virtualDisplay = createVirtualDisplay.invoke(
					mediaProjection,
					MediaProjectionRecorder.class.getName(),
					width, height, densityDpi,
					flag,
					inputSurface,
					null, null
					);
			//投影开启成功，可以开始录制视频
		} catch (Exception ex) {
			// Any setup failure ends here and returns false, including a projection that was never
			// stored.
			ex.printStackTrace();
			Log(ex.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Tears down the display first, since it draws into the recorder's surface, then the recorder,
	 * then the projection. Each reference is nulled, so a second call does nothing. If any
	 * reflective call throws, all three references are dropped.
	 */
	private void release() {

		try {
			if (virtualDisplay != null) {
				virtualDisplay.getClass().getMethod("release").invoke(virtualDisplay);
				virtualDisplay = null;
			}

			if (mediaRecorder != null) {
				// stop throws when recording never started; the recorder is released all the same.
				try {
					mediaRecorder.getClass().getMethod("stop").invoke(mediaRecorder);
				} catch (Exception ex) {
				}
				mediaRecorder.getClass().getMethod("release").invoke(mediaRecorder);
				mediaRecorder = null;
			}
			if (mediaProjection != null) {
				mediaProjection.getClass().getMethod("stop").invoke(mediaProjection);
				mediaProjection = null;
			}
		} catch (Exception ex) {
			mediaProjection = null;
			mediaRecorder = null;
			virtualDisplay = null;
		}
	}

	public void Log(Object o) {
	}
	//开始录制视频
	@Override
	public void startRecord(int width, int height, int densityDpi, String outputPath) {
		// These fields are set before applyQualityLimits, because it compares width and height to
		// decide the orientation and clamps them in place.
		this.height = height;
		this.width = width;
		this.outputPath = outputPath;
		this.densityDpi = densityDpi;
		applyQualityLimits();
		// Each start gets a fresh recorder.
		mediaRecorder = new MediaRecorder();

		// Counts one pending capture request in ScreenCapture before the permission activity
		// opens.
		ScreenCapture.lock();
		//相关的监听
		ScreenCapture.setListener(new ScreenCaptureCallback(this));
		Intent intent = new Intent(mContext, RequestSRCPerActivity.class);
		// NEW_TASK is required because mContext may not be an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Log("startActivity RequestSCR");
		mContext.startActivity(intent);
	}

	//初始化完成后，立刻开始录制视频；false when the start failed
	public boolean startMediaRecorder() {
		try {
			// MediaRecorder.start only works after prepare, so this call has to follow a true
			// result from prepareRecorder.
			mediaRecorder.getClass().getMethod("start").invoke(mediaRecorder);
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
		return true;
	}

	@Override
	public void stopRecord() {
		// Releasing first stops the recorder, which finishes the file before
		// RecordControllerListener checks its length.
		this.release();
		if (listener != null) {
			listener.onRecordStopped();
		}
	}

}
