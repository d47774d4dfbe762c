/*
 * Sends SDK messages to logcat under the single tag DAM at four levels, with no filtering here.
 */
package com.teltenor.dam.util;

import android.util.Log;

/**
 * SDK 日志，输出到 android.util.Log
 */
public class Logger {
	private static final String TAG = "DAM";

	public static void debug(String message) {
		Log.d(TAG, message);
	}

	public static void info(String message) {
		Log.i(TAG, message);
	}

	public static void warn(String message) {
		Log.w(TAG, message);
	}

	public static void error(String message) {
		Log.e(TAG, message);
	}
}
