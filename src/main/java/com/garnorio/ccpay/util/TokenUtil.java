/*
 * Builds an auth token string of the form cc##<unique id>##ccgame_<channel>##. The unique id is a
 * hash of device identifiers and the current time.
 */
package com.garnorio.ccpay.util;

import android.content.Context;
import android.text.TextUtils;

public class TokenUtil {

	/**
	 * 获取标识
	 */
	public static String getTag() {
		return "ccgame_";
	}

	/**
	 * 生成认证token
	 */
	public static String buildAuthToken(Context context) {
		String s = String.format("%s##%s##%s##", getPrefix(), buildUniqueId(context), getTag() + ChannelUtil.getChannel(context));
		return s;
	}

	/**
	 * 生成唯一值
	 */
	public static String buildUniqueId(Context context) {
		DeviceInfo deviceInfo = DeviceInfo.getInstance(context);
		StringBuffer sb = new StringBuffer();
		// IMEI
		sb.append(deviceInfo.getImei());
		// The IMEI and its underscore are appended unconditionally, even when empty, while IMSI
		// and Wi-Fi MAC are added only when non-empty.
		sb.append("_");
		// IMSI
		if (!TextUtils.isEmpty(deviceInfo.getImsi())) {
			sb.append(deviceInfo.getImsi());
			sb.append("_");
		}
		// Wi-Fi Mac地址
		if (!TextUtils.isEmpty(deviceInfo.wifiMac)) {
			sb.append(deviceInfo.wifiMac);
			sb.append("_");
		}
		// 时间戳
		sb.append(System.currentTimeMillis());
		String s = sb.toString();
		// md5
		s = Md5Utils.md5String(s);
		// 去除下划线
		s = s.replace("_", "");
		return s;
	}

	/**
	 * 获取前缀
	 */
	public static String getPrefix() {
		return "cc";
	}

	/**
	 * 获取登录短信提示
	 */
	public static String getLoginSmsHint() {
		return "此短信用于游戏的登录";
	}
}
