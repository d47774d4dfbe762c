/*
 * Small Android helpers: resolving deep links, checking storage and screen configuration, reading
 * the app label and icon, and overlapping rectangles.
 */
package com.teltenor.dam.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;

public class RectUtils {
	/**
	 * 有已安装的App能打开 deepLink 时返回 VIEW Intent，否则返回 null
	 */
	public static Intent getDeepLinkIntent(Context context, String deepLink) {
		if (StringUtils.isEmpty(deepLink)) {
			return null;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
		// NEW_TASK lets a context that is not an Activity start the intent. resolveActivity with
		// no flags checks that some installed activity accepts the link.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (context.getPackageManager().resolveActivity(intent, 0) == null) {
			return null;
		}
		return intent;
	}

	public static boolean isExternalStorageMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean isTablet(Context context) {
		// The mask keeps only the size bits, so both large and xlarge screens count as tablets.
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static boolean isLandscape(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	public static String getAppName(Context context) {
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	public static Drawable getAppIcon(Context context) {
		return context.getApplicationInfo().loadIcon(context.getPackageManager());
	}

	/**
	 * 两个矩形的公共部分，不相交时为空矩形
	 */
	public static Rect intersect(Rect a, Rect b) {
		// Works on a copy, so a is left unchanged. Rect.intersect leaves the copy as it was when
		// the rectangles do not overlap, hence setEmpty. Example: (0,0,10,10) with (5,5,20,20)
		// gives (5,5,10,10); with (20,20,30,30) it gives an empty rect.
		Rect result = new Rect(a);
		if (!result.intersect(b)) {
			result.setEmpty();
		}
		return result;
	}
}
