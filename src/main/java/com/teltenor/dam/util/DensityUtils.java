/*
 * Converts dp values to pixels for the current display.
 */
package com.teltenor.dam.util;

import android.content.Context;

public class DensityUtils {
	/**
	 * dp 转为像素
	 */
	public static int dp(Context context, int dp) {
		// Adding 0.5 rounds positive values: 5 dp at density 1.5 is 7.5, which gives 8.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
