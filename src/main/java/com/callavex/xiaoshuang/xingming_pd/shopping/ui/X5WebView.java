/*
 * WebView that turns a linked SwipeRefreshLayout on only while the page is scrolled to the very
 * top, so pulling down on a scrolled page scrolls the page instead of refreshing.
 */
package com.callavex.xiaoshuang.xingming_pd.shopping.ui;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 应用内的 WebView：下拉刷新只在网页滚动到顶部时起作用
 */
public class X5WebView extends WebView {
	private SwipeRefreshLayout refreshLayout;

	public X5WebView(Context context) {
		super(context);
	}

	public X5WebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollControl(SwipeRefreshLayout refreshLayout) {
		this.refreshLayout = refreshLayout;
		// Sets the state at once, because onScrollChanged runs only after a scroll happens.
		refreshLayout.setEnabled(getScrollY() == 0);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (refreshLayout != null) {
			refreshLayout.setEnabled(t == 0);
		}
	}
}
