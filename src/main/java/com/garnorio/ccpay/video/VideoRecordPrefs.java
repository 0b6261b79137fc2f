/*
 * Reads and writes recording settings kept in the private "video_record_info" preferences: whether
 * to record voice, the clarity, and a one-time photo permission mark.
 */
package com.garnorio.ccpay.video;

import android.content.Context;
import android.content.SharedPreferences;

public class VideoRecordPrefs {
	//是否要录制声音，true是录制，false是不录制
	public static boolean isRecordVoice(Context context) {
		return context.getSharedPreferences("video_record_info", Context.MODE_PRIVATE).getBoolean("isVideoRecordVoice", true);
	}
	//读取获取图片和视频权限的标记，读取后写入标记
	public static boolean checkPhotoPermission(Context context) {
		SharedPreferences record = context.getSharedPreferences("video_record_info", Context.MODE_PRIVATE);
		// The mark is 1 once it has been set, so the first call returns false and every later call
		// returns true.
		boolean marked = record.getInt("isGetPhotoPermission", 0) == 1;
		markPhotoPermission(context);
		return marked;
	}

	public static void markPhotoPermission(Context context) {
		SharedPreferences record = context.getSharedPreferences("video_record_info", Context.MODE_PRIVATE);
		// commit writes the value synchronously before returning.
		record.edit().putInt("isGetPhotoPermission", 1).commit();
	}
	//视频录制清晰度，默认是清晰
	public static String getRecordClarity(Context context) {
		// The default "清晰" matches the first clarity branch in VideoRecorder.applyQualityLimits.
		return context.getSharedPreferences("video_record_info", Context.MODE_PRIVATE).getString("isVideoRecordClear", "清晰");
	}
}
