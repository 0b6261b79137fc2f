/*
 * Runs a runtime permission request for an Activity and reports the outcome to an
 * OnPermissionsListener. requestPermissions stores the request code and listener, then either
 * reports success at once or asks the system for the missing permissions. The Activity must pass
 * its result on to onRequestPermissionsResult, which matches the code and reports success or
 * failure. On failure it may show a NoticeDialog whose buttons go to listener classes given this
 * helper. Only the latest request is tracked.
 */
package com.garnorio.ccpay.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.garnorio.ccpay.dialog.NoticeDialog;
import com.garnorio.ccsdk.OnPermissionsListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限检查辅助类
 */
public class PermissionHelper {

	/**
	 * Code of the latest request; results carrying any other code are ignored.
	 */
	private int requestCode;

    OnPermissionsListener l;

	@TargetApi(Build.VERSION_CODES.M)
	private List<String> getDeniedPermissions(Activity activity,
			String[] permissions) {
		List<String> list = new ArrayList<String>();
		for (String permission : permissions) {
			// A permission is still requested if it is not granted, or if the system says a
			// rationale should be shown for it.
			if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED
					|| activity.shouldShowRequestPermissionRationale(permission)) {
				list.add(permission);
			}
		}
		return list;
	}

	/**
	 * 以弹窗形式显示authority提示
	 * 
	 * @param msg 自定义提示信息，传null则使用默认信息
	 */
	private void showPermissionDialog(Activity activity, String msg) {
		showPermissionTipDialog(activity, msg, new OpenSettingsClickListener(this, activity), new PermissionCancelClickListener(this));
	}

	/**
	 * 显示权限提示Dialog
	 * 
	 * @param msg 自定义提示信息，传null则使用默认信息
	 */
	public static void showPermissionTipDialog(Activity activity, String msg,
			View.OnClickListener sureListener, View.OnClickListener closeListener) {
		if(TextUtils.isEmpty(msg)){
			msg = "当前应用需开此权限才可使用。请点击确定按钮进行权限授权！";
		}
		NoticeDialog dialog = new NoticeDialog(activity);
		dialog.setDialogTitle("提示");
		dialog.setContent(msg);
		dialog.setSureText("确定");
		dialog.setOnSureClickListener(new DialogSureClickListener(sureListener, dialog));
		dialog.setCloseText("取消");
		// The close wrapper is given the sure listener as well as the close one.
		dialog.setOnCloseClickListener(new DialogCloseClickListener(sureListener, closeListener, dialog));
		dialog.show();
	}

	public static boolean hasPermissions(Context context, String[] permissions) {
		// Before API 23 permissions are granted at install time, so the check passes; an empty
		// array also passes.
		if (Build.VERSION.SDK_INT < 23) {
			return true;
		}
		
		for (String permission : permissions) {
			if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		
		return true;
	}

	/**
	 * An empty result array (an interrupted request) grants nothing.
	 */
	private boolean allGranted(int[] grantResults) {
		for (int grantResult : grantResults) {
			if (grantResult != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return grantResults.length > 0;
	}

	final void openAppSettings(Activity activity) {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		intent.setData(Uri.parse("package:" + activity.getPackageName()));
		// 1199 is the request code the Activity's onActivityResult receives when the settings
		// screen returns.
		activity.startActivityForResult(intent, 1199);
	}
	
	/**
	 * 权限申请的结果回调
	 */
	public void onRequestPermissionsResult(Activity activity, int requestCode,
										   String[] permissions, int[] grantResults) {
		if (requestCode == this.requestCode) {
			if (allGranted(grantResults)) {
				if (l != null) {
					l.onSuccess(requestCode);
				}
			} else {
				if (l != null) {
					l.onFail(requestCode);
				}
				String msg = null;
				if (l != null) {
					msg = l.getPermissionTip();
                    // With no tip from the listener, a specific message is picked only when
                    // exactly one permission was asked and it is CAMERA or READ_EXTERNAL_STORAGE;
                    // otherwise the dialog falls back to its default text.
                    if (TextUtils.isEmpty(msg) && permissions.length == 1) {
                        if ("android.permission.CAMERA".equals(permissions[0])) {
                            msg = "为了不影响您正常使用相关功能，请点击确定按钮进行“拍照”权限授权。";
                        } else if ("android.permission.READ_EXTERNAL_STORAGE".equals(permissions[0])) {
                            msg = "为了不影响您正常使用相关功能，请点击确定按钮进行“读取存储”权限授权。";
                        }
                    }
				}
                // The listener can suppress the dialog by returning false from onShowTipDialog;
                // with no listener the dialog is shown.
                if (l != null && !l.onShowTipDialog()) {
                    return;
                }
                showPermissionDialog(activity, msg);
			}

		}
	}

	/*
	 * 权限申请
	 * 
	 * @param permissions 需要申请的权限
	 * @param l 监听回调
	 */
	@TargetApi(Build.VERSION_CODES.M)
	public void requestPermissions(Activity activity, String[] permissions, int requestCode,
			OnPermissionsListener l) {
		this.requestCode = requestCode;
		this.l = l;
		// Because hasPermissions returns true below API 23, the API 23 call to
		// activity.requestPermissions is reached only on newer devices.
		if (hasPermissions(activity, permissions)) {
			if (this.l != null) {
				this.l.onSuccess(requestCode);
			}

		} else {
			List<String> list = getDeniedPermissions(activity, permissions);
			// Only the denied subset is requested, under the caller's code so the result can be
			// matched later.
			activity.requestPermissions(list.toArray(new String[list.size()]),
					requestCode);
		}
	}
}
