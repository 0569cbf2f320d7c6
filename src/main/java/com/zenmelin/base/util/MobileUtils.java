/*
 * Returns the device model and Android release strings straight from Build.
 */
package com.zenmelin.base.util;

import android.os.Build;

public class MobileUtils {

	// 手机型号
	public static String getMobel() {
		return Build.MODEL;
	}

	// 系统版本
	public static String getRelease() {
		return Build.VERSION.RELEASE;
	}
}
