/*
 * String checks that accept null.
 */
package com.teltenor.dam.util;

public class StringUtils {
	/**
	 * null 或空串
	 */
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/**
	 * 两者都为 null 时相等
	 */
	public static boolean equals(String a, String b) {
		// A null and an empty string are not equal here.
		return a == null ? b == null : a.equals(b);
	}

	public static boolean isEqual(String a, String b) {
		return equals(a, b);
	}
}
