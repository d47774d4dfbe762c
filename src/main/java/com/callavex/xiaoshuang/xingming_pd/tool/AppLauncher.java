/*
 * Opens the coupon app when it is installed, else its app-market page.
 */
package com.callavex.xiaoshuang.xingming_pd.tool;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 五星购物横幅：打开优惠券应用，未安装时打开它在应用市场的页面
 */
public class AppLauncher {
	/** 横幅图片地址在 SpUtil 中的键 */
	public static final String f_xing_picKey = "f_xing_pic";

	private static final String couponPackage = "com.missu.coupon";

	public static void launchOrInstall(Context context) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(couponPackage);
		if (intent == null) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + couponPackage));
		}
		// Lets this start from a non-Activity context, such as the application context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
