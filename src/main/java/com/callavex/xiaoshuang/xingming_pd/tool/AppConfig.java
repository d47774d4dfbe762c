/*
 * Holds app-wide settings as static fields, plus a check for whether a package is installed.
 */
package com.callavex.xiaoshuang.xingming_pd.tool;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppConfig {
	/** 远程配置的键前缀 */
	public static String appPrefix = "xingming_pd";
	/** 远程通知的地址 */
	public static String noticeUrl = "http://www.appserver.example/notice/" + appPrefix + ".json";
	/** 屏幕密度 */
	public static float ratio = 1;
	/** 广告平台上本应用的开屏广告位 */
	public static String adSlotId = "xingming_pd_splash";

	/**
	 * getPackageInfo throws NameNotFoundException for a package that isn't installed, which is
	 * turned into false.
	 */
	public static boolean isPackageInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
