/*
 * Robolectric tests walk each matching flow from input to result: names, star signs, blood types
 * and zodiac animals. Robolectric only records a started activity, so next builds it from that
 * recorded intent. pick taps a grid cell by position, and waitVisibility polls the red-envelope
 * icon, because that icon depends on a page fetched from the stub server. The tests also check
 * each screen's input-validation toasts. Through the server's log, they check whether the envelope
 * page was asked for over TLS. The blood-type test swaps in its own route and restores the default
 * with HongbaoServer.install in finally.
 */
package com.callavex.xiaoshuang.xingming_pd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.callavex.xiaoshuang.xingming_pd.Waits;
import com.callavex.xiaoshuang.xingming_pd.tool.NewWindow2;
import com.peidui.chmnzr.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubserver.HongbaoServer;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MatchScreensTest {

	@Before
	public void startServer() {
		StubServer.start();
	}

	private static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup runs the full start sequence up to a visible activity, so views are laid out
		// before any assertion.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Starts what the activity started last, checking its class. */
	private static <T extends Activity> T next(Activity from, Class<T> type) {
		// Throws if nothing was started, and the assertion fails if another class was started.
		// Reading the intent also consumes it, so the next call sees only newer starts.
		Intent started = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), started.getComponent().getClassName());
		return start(type, started);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void pick(Activity activity, int position) {
		GridView grid = (GridView) activity.findViewById(R.id.mGridView);
		// No view is passed, and the position doubles as the row id.
		grid.performItemClick(null, position, position);
	}

	private static void waitVisibility(final View view, final int visibility) throws Exception {
		Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return view.getVisibility() == visibility;
			}
		});
	}

	/** Whether the last red-envelope page asked of host came over TLS. */
	private static boolean envelopeAskedOverTls(String host) {
		// Keeps the secure flag of the latest matching request, so a plain request followed by a
		// TLS one gives true. If no request matched, the result is false.
		boolean secure = false;
		synchronized (StubServer.received) {
			for (StubServer.Request request : StubServer.received) {
				if (request.host.equals(host) && request.path.equals("/hongbao/xingming.html")) {
					secure = request.secure;
				}
			}
		}
		return secure;
	}

	@Test
	public void namesShowTextOfStrokeDifferenceAndRedEnvelopeOpensLink() throws Exception {
		XingMingActivity_P names = Robolectric.setupActivity(XingMingActivity_P.class);
		names.findViewById(R.id.boyImg).performClick();
		((EditText) names.findViewById(R.id.top_edit)).setText("王一");  // 4 + 1 strokes
		((EditText) names.findViewById(R.id.bottom_edit)).setText("王二"); // 4 + 2 strokes
		// Stroke totals are 5 and 6, a difference of 1, which gives the 有缘无分 verdict. The second
		// pair below, 13 against 16, differs by 3 and gives 一本好书.
		names.findViewById(R.id.peidui_Img).performClick();
		XingMing_Result result = next(names, XingMing_Result.class);
		assertTrue(text(result, R.id.Result_Text).startsWith("有缘无分"));
		assertEquals("王一", text(result, R.id.boy_Text));

		View hongbao = result.findViewById(R.id.hongbaoImg);
		waitVisibility(hongbao, View.VISIBLE);
		hongbao.performClick();
		Intent web = shadowOf(result).getNextStartedActivity();
		assertEquals(NewWindow2.class.getName(), web.getComponent().getClassName());
		// The opened link belongs to the same host as the envelope page, and that page must have
		// been requested over TLS.
		assertEquals("http://www.hongbao-host.example/hongbao/open.html?from=xingming", web.getStringExtra("url"));
		assertTrue(envelopeAskedOverTls("www.hongbao-host.example"));

		((EditText) names.findViewById(R.id.top_edit)).setText("张伟");    // 7 + 6 strokes
		((EditText) names.findViewById(R.id.bottom_edit)).setText("王婷"); // 4 + 12 strokes
		// The same names screen is reused, so its gender choice carries over and only the names
		// change.
		names.findViewById(R.id.peidui_Img).performClick();
		assertTrue(text(next(names, XingMing_Result.class), R.id.Result_Text).startsWith("一本好书"));
	}

	@Test
	public void namesRejectMissingGenderShortAndNonChineseNames() {
		XingMingActivity_P names = Robolectric.setupActivity(XingMingActivity_P.class);
		// Checks run in order: gender first, then a length of 2 to 6, then Chinese characters
		// only. Each failing check toasts and starts nothing, as the final null intent shows.
		names.findViewById(R.id.peidui_Img).performClick();
		assertEquals("您还没有选择性别", ShadowToast.getTextOfLatestToast());
		names.findViewById(R.id.grilImg).performClick();
		((EditText) names.findViewById(R.id.top_edit)).setText("王");
		// A single character is below the 2-character minimum.
		names.findViewById(R.id.peidui_Img).performClick();
		assertEquals("您输入的长度应该在2-6位", ShadowToast.getTextOfLatestToast());
		((EditText) names.findViewById(R.id.top_edit)).setText("Tom");
		names.findViewById(R.id.peidui_Img).performClick();
		assertEquals("您输入的不是汉字", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(names).getNextStartedActivity());
	}

	/**
	 * Plays the whole star-sign flow for a male user: gender screen, own sign grid, then the other
	 * sign grid. It returns the result text. Positions are grid indices, with 0 for 白羊座 and 4 for
	 * 狮子座.
	 */
	private String signs(int mine, int theirs) {
		XingZuoActivity_P gender = Robolectric.setupActivity(XingZuoActivity_P.class);
		gender.findViewById(R.id.boyImg).performClick();
		Xingzuo1 first = next(gender, Xingzuo1.class);
		pick(first, mine);
		Xingzuo2 second = next(first, Xingzuo2.class);
		pick(second, theirs);
		return text(next(second, XingZuo_Result.class), R.id.Result_Text);
	}

	@Test
	public void signsOfOneElementGetTheSameVerdictInEitherOrder() {
		String verdict = signs(0, 4); // 白羊座, 狮子座
		assertTrue(verdict, verdict.startsWith("白羊座与狮子座：同属火象星座"));
		// Swapping the two positions must give identical text, so the verdict does not depend on
		// order.
		assertEquals(verdict, signs(4, 0));
	}

	@Test
	public void bloodAWithOAndEmptyRedEnvelopePageStaysHidden() throws Exception {
		// the empty page is held back until the icon has been made visible
		final CountDownLatch pageAsked = new CountDownLatch(1);
		// The route holds its reply on the latch for up to 10 seconds. This lets the test make the
		// icon visible first and then watch the blank page hide it.
		StubServer.route("www.app-site.example", "/hongbao/xingming.html", new StubServer.Route() {
			public void serve(StubServer.Request request) throws IOException {
				try {
					pageAsked.await(10, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
					throw new IOException(e);
				}
				request.reply(200, "text/html", "<html><body> </body></html>");
			}
		});
		try {
			XueXingActivity_P blood = Robolectric.setupActivity(XueXingActivity_P.class);
			blood.findViewById(R.id.boyImg).performClick();
			blood.findViewById(R.id.myA).performClick();
			blood.findViewById(R.id.peidui_Img).performClick();
			// Only the user's own blood type is chosen so far, so matching only toasts.
			assertEquals("您还没有选择血型", ShadowToast.getTextOfLatestToast());
			blood.findViewById(R.id.otherO).performClick();
			blood.findViewById(R.id.peidui_Img).performClick();
			XueXing_Reault result = next(blood, XueXing_Reault.class);
			assertTrue(text(result, R.id.Result_Text).startsWith("直性子的O型人"));

			View hongbao = result.findViewById(R.id.hongbaoImg);
			// The icon is set visible by hand before the page is released. Otherwise GONE might
			// simply be the starting state, and the wait would prove nothing.
			hongbao.setVisibility(View.VISIBLE);
			pageAsked.countDown();
			waitVisibility(hongbao, View.GONE);
		} finally {
			// Puts the default envelope route back so later tests get the normal page.
			HongbaoServer.install();
		}
	}

	@Test
	public void zodiacRatMatchesOxAndClashesWithHorseAndRedEnvelopeOpensLink() throws Exception {
		ShengXiaoActivity_P zodiac = Robolectric.setupActivity(ShengXiaoActivity_P.class);
		// A grid tap before any gender is chosen only toasts.
		pick(zodiac, 0);
		assertEquals("您还没有选择性别", ShadowToast.getTextOfLatestToast());
		zodiac.findViewById(R.id.boyImg).performClick();
		pick(zodiac, 0);
		// Two taps on the same screen form a pair: 0 and 1 are rat and ox, which gives 六合.
		pick(zodiac, 1);
		assertTrue(text(next(zodiac, ShengXiao_Result.class), R.id.Result_Text).startsWith("属鼠与属牛：六合"));
		pick(zodiac, 0);
		// Positions 0 and 6 are rat and horse, which gives 六冲.
		pick(zodiac, 6);
		ShengXiao_Result result = next(zodiac, ShengXiao_Result.class);
		assertTrue(text(result, R.id.Result_Text).startsWith("属鼠与属马：六冲"));

		View hongbao = result.findViewById(R.id.hongbaoImg);
		waitVisibility(hongbao, View.VISIBLE);
		hongbao.performClick();
		assertEquals("http://www.app-host.example/hongbao/open.html?from=xingming",
				shadowOf(result).getNextStartedActivity().getStringExtra("url"));
		// This envelope host differs from the one the names result used, and it must also have
		// been asked over TLS.
		assertTrue(envelopeAskedOverTls("www.app-host.example"));
	}
}
