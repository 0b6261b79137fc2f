/*
 * Reads static fields and a system property by name through reflection. Lookup failures reach the
 * caller as the declared checked exceptions, except in getSerialNumber.
 */
package com.garnorio.ccpay.util;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectUtil {

	/**
	 * 获取静态成员值
	 * 
	 * @param className
	 *            静态成员所在类名
	 * @param name
	 *            静态成员名称
	 */
	public static int getStaticInt(String className, String name)
			throws ClassNotFoundException, IllegalAccessException,
			NoSuchFieldException {
		Class<?> c = Class.forName(className);
		// getDeclaredField finds only fields declared by that class itself, not inherited ones;
		// getInt(null) reads the static value.
		Field field = c.getDeclaredField(name);
		return field.getInt(null);
	}

	/**
	 * 根据名称获取static级别的系统服务
	 */
	public static Object getSystemServiceByName(Context context,
			String serviceID) throws ClassNotFoundException,
			IllegalAccessException, NoSuchFieldException {
		// The named Context constant, for example WINDOW_SERVICE, is read, and its string value is
		// passed to getSystemService.
		return context.getSystemService(getStaticField(Context.class.getName(),
				serviceID).toString());
	}

	/**
	 * 获取static成员
	 */
	public static Object getStaticField(String className, String name)
			throws ClassNotFoundException, IllegalAccessException,
			NoSuchFieldException {
		Class<?> c = Class.forName(className);
		Field field = c.getDeclaredField(name);
		return field.get(null);
	}

	/**
	 * 获取serialnumber
	 */
	public static String getSerialNumber() {
		String sn = "00000000";
		try {
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method m = c.getDeclaredMethod("get", String.class);
			// Any failure, including a missing hidden class or method, leaves the default string
			// in place.
			sn = (String) m.invoke(null, "ro.serialno");
		} catch (Exception e) {
		}
		return sn;
	}
}
