/*
 * Builds and posts notifications whose tap sends a broadcast to ClickNotificationReceiver carrying
 * a "type" extra of "video" or "image". Each kind has a fixed notification id, 1 for video and 2
 * for image, and the old one is cancelled before the new one is posted, so only the latest of each
 * kind stays up. buildNotification uses the platform builder with a channel from API 26 and the
 * support builder below that.
 */
package com.garnorio.ccpay.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.garnorio.ccpay.receivers.ClickNotificationReceiver;

public class NotificationUtil {
	/**
	 * The same string serves as the channel's id and as its user-visible name.
	 */
	private static final String CHANNEL_ID = "lion_capture";

	/**
	 * 生成notification
	 */
	public static Notification buildNotification(Context context, String title,
			String content, String tickerText) {
		// From Android 8 a notification shows only on a channel.
		if (Build.VERSION.SDK_INT >= 26) {
			NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// Creating a channel whose id already exists adds no second channel, so this runs on
			// every build.
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT));
			return new Notification.Builder(context, CHANNEL_ID).setSmallIcon(getAppIcon(context)).setContentTitle(title)
					.setContentText(content).setTicker(tickerText).setAutoCancel(true).build();
		}
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setSmallIcon(getAppIcon(context)).setContentTitle(title).setContentText(content);
		Notification notification = builder.build();
		// Before API 26 the icon, auto-cancel flag and ticker are set on the built Notification's
		// public fields rather than through the builder.
		notification.icon = getAppIcon(context);
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.tickerText = tickerText;
		return notification;
	}

	/**
	 * 显示notification
	 */
	private static void showNotification(Context context, int id,
			Notification n) {
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(id, n);
	}

	/**
	 * 显示视频类型的提示
	 */
	public static void showVideoNotification(Context context, String title,
			String content, String tickerText) {
		cancelNotification(context, 1);
		Notification notification = buildNotification(context, title, content, tickerText);
		Intent intent = new Intent(context, ClickNotificationReceiver.class);
		intent.putExtra("type", "video");
		// The request code is the current time truncated to int, so posts at different moments get
		// distinct PendingIntents. FLAG_IMMUTABLE is given because API 31 and later require a
		// mutability flag.
		notification.contentIntent = PendingIntent.getBroadcast(context,
				(int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		showNotification(context, 1, notification);
	}

	/**
	 * 显示图片类型的提示
	 */
	public static void showImageNotification(Context context, String title,
			String content, String tickerText) {
		cancelNotification(context, 2);
		Notification notification = buildNotification(context, title, content, tickerText);
		Intent intent = new Intent(context, ClickNotificationReceiver.class);
		intent.putExtra("type", "image");
		notification.contentIntent = PendingIntent.getBroadcast(context,
				(int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		showNotification(context, 2, notification);
	}

	/**
	 * 清除notification
	 */
	private static void cancelNotification(Context context, int id) {
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancel(id);
	}

	/**
	 * 获取app的icon
	 */
	private static int getAppIcon(Context context) {
		// Resolves the small icon from the application logo if set, else its icon, else the system
		// default app icon. If the package lookup fails, it returns 0 straight away without that
		// default.
		int logo = 0;
		try {
			PackageManager pkgMgr = context.getPackageManager();
			PackageInfo info = pkgMgr.getPackageInfo(context.getPackageName(),
					0);
			logo = info.applicationInfo.logo;
			if (logo == 0) {
				logo = info.applicationInfo.icon;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return 0;
		}

		if (logo == 0)
			logo = android.R.mipmap.sym_def_app_icon;
		return logo;
	}
}
