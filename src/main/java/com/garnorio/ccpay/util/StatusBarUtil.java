/*
 * Adjusts an Activity's status bar and measures its height. It makes the bar translucent on API
 * 19, and fully transparent with content laid out underneath from API 21. Window flags, system UI
 * flags and setStatusBarColor are all looked up by reflection. An exception is printed and the
 * remaining steps are skipped rather than thrown to the caller.
 */
package com.garnorio.ccpay.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class StatusBarUtil {

	/**
	 * 设置状态栏是否透明
	 * 
	 * @param activity
	 *            Activity对象
	 * @param enabled
	 *            是否透明
	 */
	@TargetApi(19)
	public static void setTranslucentStatusBar(Activity activity,
			boolean enabled) {
		Window win = activity.getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		try {
			final int bits = ReflectUtil.getStaticInt(WindowManager.LayoutParams.class
					.getName(), "FLAG_TRANSLUCENT_STATUS");
			if (enabled) {
				winParams.flags |= bits;
			} else {
				// Clearing with the complement changes only the translucent bit and leaves the
				// other window flags as they were.
				winParams.flags &= ~bits;
			}
			// Attributes are written back only after the lookup and the change succeed; a failed
			// lookup leaves the window untouched.
			win.setAttributes(winParams);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
	}

	/**
	 * 设置状态栏是否透明 <br>
	 * <b>注意是透明,不是半透明<b>
	 */
	public static void setStatusBarTransparent(Activity activity) {
		// Below API 19 nothing is changed.
		if (Build.VERSION.SDK_INT >= 21) {
			// lollipop transparent status bar
			setLollipopTransparentStatusBar(activity);
		} else if (Build.VERSION.SDK_INT >= 19) {
			// 4.4 translucent status bar
			setTranslucentStatusBar(activity, true);
		}
	}

	/**
	 * 设置透明状态栏，注意是透明,不是半透明。<br>
	 * <b>仅在android5.0以上版本生效<b>
	 **/
	@TargetApi(21)
	public static void setLollipopTransparentStatusBar(Activity activity) {
		// transparent status bar
		Window window = activity.getWindow();
		try {
			final int bits = ReflectUtil.getStaticInt(WindowManager.LayoutParams.class
					.getName(), "FLAG_TRANSLUCENT_STATUS");
			// The translucent flag is cleared, so the transparent colour set below shows.
			window.clearFlags(bits);
			View decorView = window.getDecorView();
			int option = ReflectUtil.getStaticInt(View.class.getName(),
					"SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN")
					| ReflectUtil.getStaticInt(View.class.getName(),
							"SYSTEM_UI_FLAG_LAYOUT_STABLE");
			// LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content draw beneath the status bar while
			// the insets stay stable.
			decorView.setSystemUiVisibility(option);
			final int drawsystembarbackground = ReflectUtil
					.getStaticInt(WindowManager.LayoutParams.class.getName(),
							"FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS");
			int statusBarColor = 0x00000000;
			// The status bar colour takes effect only while the window draws system bar
			// backgrounds, so this flag is added before the colour is set; 0x00000000 has zero
			// alpha, fully transparent.
			window.addFlags(drawsystembarbackground);
			Method method = Window.class.getDeclaredMethod(
					"setStatusBarColor", int.class);
			method.invoke(window, statusBarColor);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取状态栏高度
	 * 
	 */
	public static int getStatusBarHeight(Context context) {
		int statusBarHeight = 0;
		try {
			// The internal dimen class is read to get the status_bar_height resource id. If that
			// fails, an Activity falls back to the top of its visible display frame and any other
			// Context gets 0.
			Class<?> statusBarHeightClass = Class.forName("com.android.internal.R$dimen");
			Object dimenObject = statusBarHeightClass.newInstance();
			int resId = (Integer) statusBarHeightClass.getField(
					 "status_bar_height").get(dimenObject);
			statusBarHeight = context.getResources().getDimensionPixelSize(resId);
		} catch (Exception e) {
			e.printStackTrace();
			if (context instanceof Activity) {
				Rect frame = new Rect();
				((Activity) context).getWindow().getDecorView()
						.getWindowVisibleDisplayFrame(frame);
				statusBarHeight = frame.top;
			} else {
				statusBarHeight = 0;
			}
		}
		return statusBarHeight;
	}
}
