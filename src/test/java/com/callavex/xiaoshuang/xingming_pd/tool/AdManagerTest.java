/*
 * Tests AdManager.showAd against the local StubServer. The first call, made before the "channel"
 * preference is set, adds no view and makes no supply request. The second call requests an ad and
 * builds a media view holding an image and a skip label. Waits.until polls because the loading
 * happens off the main thread. The request count taken before and after shows exactly one supply
 * request.
 */
package com.callavex.xiaoshuang.xingming_pd.tool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callavex.xiaoshuang.xingming_pd.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

	/**
	 * Counts requests to the supply path, iterating over a copy so requests the server records
	 * meanwhile do not disturb the loop.
	 */
	private static int supplyRequests() {
		int n = 0;
		for (StubServer.Request r : new ArrayList<StubServer.Request>(StubServer.received)) {
			if (r.path.equals("/adrtb/suplyReq.do")) n++;
		}
		return n;
	}

	@Test
	public void showsAdFromStandInOnlyWithChannel() throws Exception {
		StubServer.start();
		Activity activity = Robolectric.setupActivity(Activity.class);
		final RelativeLayout layout = new RelativeLayout(activity);
		activity.setContentView(layout);
		// Idling the main looper finishes attaching the layout before the baseline count is taken.
		shadowOf(Looper.getMainLooper()).idle();
		int before = supplyRequests();

		AdManager.getInstance().showAd(layout);
		SpUtil.putString(activity, "channel", "c1");
		AdManager.getInstance().showAd(layout);
		Waits.until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return layout.getChildCount() > 0;
			}
		});
		// The tree is layout, then a container, then a media group, then the ad view with the
		// image at index 0 and the skip label at index 1.
		ViewGroup media = (ViewGroup) ((ViewGroup) layout.getChildAt(0)).getChildAt(0);
		ViewGroup adView = (ViewGroup) media.getChildAt(0);
		final ImageView image = (ImageView) adView.getChildAt(0);
		Waits.until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return image.getDrawable() != null;
			}
		});
		// Only one child exists, so the call without a channel added nothing.
		assertEquals(1, layout.getChildCount());
		assertEquals(before + 1, supplyRequests());

		// four seconds of the countdown, then the user skips
		for (int i = 0; i < 4; i++) {
			// Each idleFor advances Robolectric's clock by one second, driving the countdown;
			// after four seconds the label shows 1.
			shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		}
		TextView skip = (TextView) adView.getChildAt(1);
		assertEquals("跳过 1", skip.getText().toString());
		skip.performClick();
		// Skipping removes both the ad view and its container.
		assertEquals(0, media.getChildCount());
		assertEquals(0, layout.getChildCount());
	}
}
