/*
 * Reads and writes values in the app's private "config" preferences, which every page shares.
 */
package com.callavex.xiaoshuang.xingming_pd.tool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用的配置存储，所有页面共用一个 SharedPreferences
 */
public class SpUtil {
	private static final String NAME = "config";

	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/** 没有时返回 "" */
	public static String getString(Context context, String key) {
		return sp(context).getString(key, "");
	}

	public static void putString(Context context, String key, String value) {
		// apply writes in the background, while a read right after already sees the new value.
		sp(context).edit().putString(key, value).apply();
	}

	public static int getInt(Context context, String key, int defValue) {
		return sp(context).getInt(key, defValue);
	}

	public static void putInt(Context context, String key, int value) {
		sp(context).edit().putInt(key, value).apply();
	}
}
