/*
 * Lays children out left to right and starts a new row when the next child would pass the right
 * edge, with a fixed 10 dp gap between children and between rows. onMeasure and onLayout apply the
 * same wrap rule, so the rows placed match the size that was measured; children marked GONE take
 * no space in either pass.
 */
package com.callavex.xiaoshuang.xingming_pd.shopping.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.callavex.xiaoshuang.xingming_pd.shopping.util.DensityUtils;

/**
 * 自动换行的布局：子控件从左到右排列，一行放不下时换到下一行
 */
public class WarpLinearLayout extends ViewGroup {
	/** 子控件之间的间距 */
	private int spacing = DensityUtils.dpToPx(10);

	public WarpLinearLayout(Context context) {
		super(context);
	}

	public WarpLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With no width limit every child stays on one row.
		int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int x = 0, rowHeight = 0, height = 0, width = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			// x > 0 keeps at least one child in each row, so a child wider than maxWidth gets a
			// row of its own instead of wrapping forever.
			if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
				//换行
				height += rowHeight + spacing;
				x = 0;
				rowHeight = 0;
			}
			x += child.getMeasuredWidth();
			// Width is taken before the gap is added, so the trailing gap of a row is not counted.
			// For example, with maxWidth 100 and three 40-pixel children, x goes 40, 50, 90, 100;
			// the third child (100 + 40 > 100) wraps and width ends at 90.
			width = Math.max(width, x);
			x += spacing;
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
		}
		// Adds the last row, which the wrap branch never counted.
		height += rowHeight;
		setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Bounds are relative to this view's own left, matching the padding-based positions used
		// for the children.
		int maxRight = r - l - getPaddingRight();
		int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			// Same rule as onMeasure, with the row start at paddingLeft instead of 0.
			if (x > getPaddingLeft() && x + w > maxRight) {
				//换行
				y += rowHeight + spacing;
				x = getPaddingLeft();
				rowHeight = 0;
			}
			child.layout(x, y, x + w, y + h);
			x += w + spacing;
			rowHeight = Math.max(rowHeight, h);
		}
	}
}
