/*
 * Tests that TrackerView requests its tracking URL only for a view that is visible. Two 100x100
 * views share a LinearLayout, one of them invisible. Each view gets its own tracker whose URL
 * carries a distinct ad value, so requests reaching the StubServer can be told apart. After the
 * shown view's hit arrives, the test checks that the hidden one never fired and that only the
 * hidden tracker is still active.
 */
package com.teltenor.dam.core.ad;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.callavex.xiaoshuang.xingming_pd.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TrackerViewTest {

	/**
	 * Scans a copy of the recorded requests for a /track hit with the given ad query value.
	 */
	private static boolean tracked(String ad) {
		for (StubServer.Request r : new ArrayList<StubServer.Request>(StubServer.received)) {
			if (r.path.equals("/track") && ad.equals(r.query.get("ad"))) return true;
		}
		return false;
	}

	private static TrackerView track(String ad, View view) {
		// The ad query value identifies which tracker fired.
		TrackerView tracker = new TrackerView(Collections.singletonList("https://supply.adplatform.example/track?ad=" + ad));
		ArrayList<WeakReference<View>> views = new ArrayList<WeakReference<View>>();
		views.add(new WeakReference<View>(view));
		// Starts tracking the single weakly held view with the arguments 0 and 0.666f.
		tracker.start(0, views, 0.666f);
		return tracker;
	}

	@Test
	public void firesOnlyForVisibleView() throws Exception {
		StubServer.start();
		Activity activity = Robolectric.setupActivity(Activity.class);
		LinearLayout root = new LinearLayout(activity);
		activity.setContentView(root);
		View hidden = new View(activity);
		View shown = new View(activity);
		root.addView(hidden, new LinearLayout.LayoutParams(100, 100));
		root.addView(shown, new LinearLayout.LayoutParams(100, 100));
		hidden.setVisibility(View.INVISIBLE);
		// Layout must finish before the trackers start measuring visibility.
		shadowOf(Looper.getMainLooper()).idle();

		TrackerView hiddenTracker = track("tv-hidden", hidden);
		TrackerView shownTracker = track("tv-shown", shown);
		Waits.until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return tracked("tv-shown");
			}
		});
		assertFalse(tracked("tv-hidden"));
		// The hidden view's tracker stays active and keeps waiting, while the shown view's tracker
		// stops after firing.
		assertTrue(hiddenTracker.active);
		assertFalse(shownTracker.active);
	}
}
