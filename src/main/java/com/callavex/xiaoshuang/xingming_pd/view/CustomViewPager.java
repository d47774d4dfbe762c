/*
 * ViewPager that also counts a single tap as a click on its parent view, while swiping still works
 * as usual.
 */
package com.callavex.xiaoshuang.xingming_pd.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 首页的广告 ViewPager，单击交给父布局的点击
 */
public class CustomViewPager extends ViewPager {
	private GestureDetector tapDetector;

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// Assumes the parent is a View; it runs the parent's click listener.
				return ((View) getParent()).performClick();
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		tapDetector.onTouchEvent(ev);
		// The detector's result is ignored and every event still goes to the pager, so swiping
		// keeps working.
		return super.onTouchEvent(ev);
	}
}
