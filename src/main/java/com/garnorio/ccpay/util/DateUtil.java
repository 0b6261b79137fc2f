/*
 * Formats epoch milliseconds as local date or date-and-time text, building a new SimpleDateFormat
 * in the default time zone on each call.
 */
package com.garnorio.ccpay.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 用于处理日期的工具
 *
 */
public class DateUtil {

	/**
	 * 格式化日期(年.月.日)
	 * 
	 * @param hyphen
	 *            是否显示短横线
	 */
	public static String formatDate(long milliseconds, boolean hyphen) {
		SimpleDateFormat format;
		// hyphen picks dashes between year, month and day; otherwise dots are used.
		if (hyphen) {
			format = new SimpleDateFormat("yyyy-MM-dd");
			return format.format(new Date(milliseconds));
		} else {
			format = new SimpleDateFormat("yyyy.MM.dd");
			return format.format(new Date(milliseconds));
		}
	}
	
	/**
	 * 格式化日期时间
	 */
	public static String formatDateTime(long milliseconds) {
	    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	    return format.format(new Date(milliseconds));
	}

}
