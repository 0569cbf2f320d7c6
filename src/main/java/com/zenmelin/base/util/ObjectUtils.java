/*
 * Null-safe equality: two nulls are equal, and otherwise actual's equals decides.
 */
package com.zenmelin.base.util;

public class ObjectUtils {

	public static boolean isEquals(Object actual, Object expected) {
		return actual == expected || (actual != null && actual.equals(expected));
	}
}
