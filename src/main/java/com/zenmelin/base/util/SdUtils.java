/*
 * Checks only for MEDIA_MOUNTED; read-only media reports a different state and gives false.
 */
package com.zenmelin.base.util;

import android.os.Environment;

public class SdUtils {

	// 外部存储是否可读写
	public static boolean ExistSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
