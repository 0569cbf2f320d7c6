/*
 * Reads the app's display label and package name from the Context; loadLabel falls back to a name
 * when no label is set.
 */
package com.zenmelin.base.util;

import android.content.Context;

public class ManagerUtils {

	// 应用名称
	public static String getProgramName(Context context) {
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}
}
