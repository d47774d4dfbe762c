/*
 * Robolectric tests check the web fortune screens through their WebViewClient and the WebView
 * shadow rather than real page loads. The main fortune screen loads a fixed start page, sends
 * other links to the detail screen, and offers a retry view after an error. The detail screen
 * reacts to two payment URLs, and WebH5Activity needs a url extra and hands app-scheme links to
 * the system. start passes the url and a "测算" title as extras.
 */
package com.callavex.xiaoshuang.xingming_pd.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.callavex.xiaoshuang.xingming_pd.Waits;
import com.peidui.chmnzr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class FortuneScreensTest {
	/**
	 * The start page the fortune screen must load on create and again on retry.
	 */
	private static final String BUILT_IN = "https://www.yixueqm.com/zhiming/index.php/Home-Bzjp-index?channel=qudao70";

	private static <T extends Activity> T start(Class<T> cls, String url) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("url", url).putExtra("title", "测算");
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static WebView web(Activity activity, int id) {
		return (WebView) activity.findViewById(id);
	}

	@Test
	public void fortuneLoadsBuiltInPageOpensLinksAndRetries() {
		FortuneActivity activity = Robolectric.setupActivity(FortuneActivity.class);
		WebView web = web(activity, R.id.webFortune);
		assertEquals(BUILT_IN, shadowOf(web).getLastLoadedUrl());
		WebViewClient client = shadowOf(web).getWebViewClient();
		// Returning true means the screen handles the link itself, here by starting the detail
		// screen with the URL instead of loading it in place.
		assertTrue(client.shouldOverrideUrlLoading(web, "http://www.yixueqm.com/bazi"));
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(FortuneDetailActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("http://www.yixueqm.com/bazi", started.getStringExtra("url"));

		// A host-lookup failure shows the error view. Refresh hides it and loads the start page
		// again.
		client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "", "");
		View error = activity.findViewById(R.id.fortune_webview_error);
		assertEquals(View.VISIBLE, error.getVisibility());
		activity.findViewById(R.id.fortune_error_refresh).performClick();
		assertEquals(View.GONE, error.getVisibility());
		assertEquals(BUILT_IN, shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void detailAlipayAnswersUnpaidAndTenpayLeaves() throws Exception {
		final FortuneDetailActivity activity = start(FortuneDetailActivity.class, "http://www.yixueqm.com/bazi");
		WebView web = web(activity, R.id.webFortune);
		// For the cashier URL, the screen toasts 支付失败！ and finishes. Finishing can happen after
		// the call returns, so it is polled.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://mclient.alipay.com/cashier/mobilepay.htm?id=1"));
		Waits.until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return activity.isFinishing();
			}
		});
		assertEquals("支付失败！", ShadowToast.getTextOfLatestToast());

		FortuneDetailActivity other = start(FortuneDetailActivity.class, "http://www.yixueqm.com/bazi");
		WebView otherWeb = web(other, R.id.webFortune);
		// The second payment host is handed off as an ACTION_VIEW intent with the URL as its data,
		// and the screen finishes.
		assertTrue(shadowOf(otherWeb).getWebViewClient().shouldOverrideUrlLoading(otherWeb, "https://wx.tenpay.com/pay?id=2"));
		Intent view = shadowOf(other).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://wx.tenpay.com/pay?id=2", view.getDataString());
		assertTrue(other.isFinishing());
	}

	@Test
	public void webH5ClosesWithoutUrlElseShowsTitleAndRoutesAlipays() {
		// Without a url extra, the screen finishes right after setup.
		assertTrue(Robolectric.setupActivity(WebH5Activity.class).isFinishing());

		WebH5Activity activity = start(WebH5Activity.class, "http://www.yixueqm.com/h5");
		WebView web = web(activity, R.id.x5StarsDetailwebView);
		assertEquals("http://www.yixueqm.com/h5", shadowOf(web).getLastLoadedUrl());
		assertEquals("测算", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
		// A non-http scheme is passed on as ACTION_VIEW instead of being loaded in the WebView.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "alipays://platformapi/startapp?appId=1"));
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("alipays://platformapi/startapp?appId=1", view.getDataString());
	}
}
