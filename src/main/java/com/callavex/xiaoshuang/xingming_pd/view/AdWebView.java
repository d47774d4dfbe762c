/*
 * WebView with JavaScript enabled, for the home page's ad page.
 */
package com.callavex.xiaoshuang.xingming_pd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 首页的广告网页
 */
public class AdWebView extends WebView {

	public AdWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getSettings().setJavaScriptEnabled(true);
	}
}
