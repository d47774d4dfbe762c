/*
 * Tests SplashAd end to end against AdNetwork's stub routes. The callback records every event
 * type. A slot is loaded and shown in a FrameLayout, then a tap on the image must raise event 5,
 * post a click report, open the landing page and close the splash exactly once. A failing supply
 * server must give event 1 carrying status 500 instead of event 2.
 */
package com.teltenor.dam.splash.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.callavex.xiaoshuang.xingming_pd.Waits;
import com.teltenor.dam.core.ad.AdHost;
import com.teltenor.models.rest.DamModels;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.AdNetwork;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {
	private static final String AD = "https://supply.adplatform.example";
	/**
	 * Event types in the order the callback received them; lastData holds only the data of the
	 * most recent event.
	 */
	private final List<Integer> events = new ArrayList<Integer>();
	private Object lastData;
	private Activity activity;
	private FrameLayout parent;
	private SplashAd splash;

	@Before
	public void setUp() {
		StubServer.start();
		activity = Robolectric.setupActivity(Activity.class);
		parent = new FrameLayout(activity);
		activity.setContentView(parent);
		// Runs pending main-looper work so the activity's content view is set up before the ad is
		// built.
		shadowOf(Looper.getMainLooper()).idle();
		splash = new SplashAd(activity);
		splash.setCallback(new AdHost.Callback() {
			@Override
			public void onEvent(int type, Object data) {
				events.add(type);
				lastData = data;
			}
		});
	}

	private void awaitEvent(final int type) throws Exception {
		Waits.until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return events.contains(type);
			}
		});
	}

	/** The click report the stand-in received for this ad, or null. */
	private static DamModels.UserActionReport clickReport(String adid) throws Exception {
		for (StubServer.Request r : new ArrayList<StubServer.Request>(StubServer.received)) {
			if (r.path.equals("/adrtb/adclick.do")) {
				DamModels.UserActionReport report = DamModels.UserActionReport.parseFrom(r.body);
				// Checks only the first click action. AdNetwork names its ads slot + "-" + n, so
				// slot s1's first ad is "s1-1".
				if (report.getClickActions(0).getAdid().equals(adid)) return report;
			}
		}
		return null;
	}

	@Test
	public void loadsShowsAndTapReportsClickThenClosesOnce() throws Exception {
		splash.loadSlot("s1");
		awaitEvent(2);
		splash.show(parent);
		// The view tree is walked by position: parent, then its first child, then the media
		// container, then the ad view. The ad view holds the image at index 0 and the skip control
		// at index 1.
		ViewGroup media = (ViewGroup) ((ViewGroup) parent.getChildAt(0)).getChildAt(0);
		ViewGroup adView = (ViewGroup) media.getChildAt(0);
		ImageView image = (ImageView) adView.getChildAt(0);

		// A down/up pair at x=10, y=20; that y is the pointy the click report must carry.
		image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
		image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 20, 0));
		// Event 5 is asserted without waiting, whereas the report is posted asynchronously and has
		// to be polled for.
		assertTrue(events.contains(5));
		Waits.until(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return clickReport("s1-1") != null;
			}
		});
		DamModels.UserActionReport report = clickReport("s1-1");
		assertEquals("dam-app-placeholder", report.getAppid());
		assertEquals("s1", report.getClickActions(0).getSlotid());
		assertEquals(20f, report.getClickActions(0).getPointy(), 0f);

		// the landing page opens and its broadcast closes the splash
		awaitEvent(8);
		Intent landing = shadowOf(activity).getNextStartedActivity();
		// The ad's landing URL is /click?ad=s1-1, which the stub redirects to /landing?ad=s1-1.
		assertEquals(AD + "/landing?ad=s1-1", landing.getDataString());
		assertEquals(0, media.getChildCount());
		// the skip control after that sends no second close
		adView.getChildAt(1).performClick();
		assertEquals(1, Collections.frequency(events, 8));
	}

	@Test
	public void failingServerGivesEvent1() throws Exception {
		// failing is a static flag shared with every test, so it is reset in finally.
		AdNetwork.failing = true;
		try {
			splash.loadSlot("s2");
			awaitEvent(1);
		} finally {
			AdNetwork.failing = false;
		}
		// The failure event's data is the HTTP status the stub returned.
		assertEquals(500, lastData);
		assertFalse(events.contains(2));
	}
}
