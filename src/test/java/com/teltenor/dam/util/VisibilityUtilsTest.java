/*
 * Checks that VisibilityUtils.getVisibleRatio reports a laid-out view as mostly visible, and
 * reports zero once the view is moved off screen or fully covered.
 */
package com.teltenor.dam.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VisibilityUtilsTest {

	@Test
	public void shownViewHasRatioOffScreenOrCoveredNone() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		FrameLayout root = new FrameLayout(activity);
		activity.setContentView(root);
		View ad = new View(activity);
		root.addView(ad, new FrameLayout.LayoutParams(100, 100));
		shadowOf(Looper.getMainLooper()).idle();
		// The assertion accepts any value above 0.9 rather than requiring exactly 1.
		assertTrue(VisibilityUtils.getVisibleRatio(ad) > 0.9f);

		ad.setTranslationX(5000);
		// A 5000 px translation moves the view entirely outside the root.
		assertEquals(0f, VisibilityUtils.getVisibleRatio(ad), 0f);

		ad.setTranslationX(0);
		// A later FrameLayout child is drawn above earlier ones, so this 200x200 view completely
		// hides the 100x100 ad.
		root.addView(new View(activity), new FrameLayout.LayoutParams(200, 200));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0f, VisibilityUtils.getVisibleRatio(ad), 0f);
	}
}
