/*
 * Tests how the novel home view routes links and recovers from load errors. routesLinks passes
 * four URLs to the WebViewClient and checks, for each one, whether it was consumed and which
 * screen started. A login link opens the login screen with no extras. A book link opens the read
 * screen with the CPS query appended after "?". A ranking link is left to the WebView. A search
 * link opens the detail screen for a result, with the CPS query appended after "&". The error test
 * drives onReceivedError, page progress and the retry button, then climbs the view tree to reach
 * the NovelView and call onRefresh.
 */
package com.callavex.xiaoshuang.xingming_pd.reader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.callavex.xiaoshuang.xingming_pd.activity.BookLoginActivity;
import com.callavex.xiaoshuang.xingming_pd.reader.activity.BookDetailActivity;
import com.callavex.xiaoshuang.xingming_pd.reader.activity.NovelActivity;
import com.callavex.xiaoshuang.xingming_pd.reader.activity.ReadDetailActivity;
import com.peidui.chmnzr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class NovelViewTest {
	/**
	 * CPS query added to links handed to other screens; the separator is "?" or "&" depending on
	 * whether the link already carries a query, as book/1 and search?q=1 show.
	 */
	private static final String CPS = "cpsChannelName=sampleapp(H5)&cpsChannelId=YOUR_CPS_CHANNEL_ID&hiddenLogo=true";

	@Test
	public void routesLinks() {
		NovelActivity activity = Robolectric.setupActivity(NovelActivity.class);
		ShadowActivity shadow = shadowOf(activity);
		WebView web = (WebView) activity.findViewById(R.id.webNovel);
		WebViewClient client = shadowOf(web).getWebViewClient();

		assertTrue(client.shouldOverrideUrlLoading(web, "https://m.zhuishushenqi.com/login"));
		Intent login = shadow.getNextStartedActivity();
		assertEquals(BookLoginActivity.class.getName(), login.getComponent().getClassName());
		// The login intent carries no extras at all, not even an empty URL.
		assertNull(login.getExtras());

		assertTrue(client.shouldOverrideUrlLoading(web, "https://m.zhuishushenqi.com/book/1"));
		Intent read = shadow.getNextStartedActivity();
		assertEquals(ReadDetailActivity.class.getName(), read.getComponent().getClassName());
		assertEquals("https://m.zhuishushenqi.com/book/1?" + CPS, read.getStringExtra("read_detail_url"));

		// A false return lets the WebView load the ranking page itself, and no screen is started.
		assertFalse(client.shouldOverrideUrlLoading(web, "https://m.zhuishushenqi.com/ranking"));
		assertNull(shadow.getNextStartedActivity());

		assertTrue(client.shouldOverrideUrlLoading(web, "https://m.zhuishushenqi.com/search?q=1"));
		// Search links are started for a result with NovelView.bookDetailRequestCode, so they are
		// read through getNextStartedActivityForResult, not getNextStartedActivity.
		ShadowActivity.IntentForResult result = shadow.getNextStartedActivityForResult();
		assertEquals(NovelView.bookDetailRequestCode, result.requestCode);
		assertEquals(BookDetailActivity.class.getName(), result.intent.getComponent().getClassName());
		assertEquals("https://m.zhuishushenqi.com/search?q=1&" + CPS, result.intent.getStringExtra("book_detail_url"));
	}

	@Test
	public void connectErrorShowsErrorViewAndRetryReloadsHome() {
		NovelActivity activity = Robolectric.setupActivity(NovelActivity.class);
		WebView web = (WebView) activity.findViewById(R.id.webNovel);
		shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_CONNECT, "", "");
		assertEquals(View.VISIBLE, activity.findViewById(R.id.detail_webview_error).getVisibility());
		// A connection error hides the WebView as well as showing the error view.
		assertEquals(View.GONE, web.getVisibility());
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		activity.findViewById(R.id.detail_error_refresh).performClick();
		assertEquals(View.GONE, activity.findViewById(R.id.detail_webview_error).getVisibility());
		// Retry reloads the home URL with its query, not a blank or failed page.
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://m.zhuishushenqi.com/?"));

		// a pull to refresh after an error shows the page again once it loads
		shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_CONNECT, "", "");
		// The NovelView sits somewhere above the WebView in the hierarchy, so the loop climbs
		// parents until it reaches it.
		View view = web;
		while (!(view instanceof NovelView)) {
			view = (View) view.getParent();
		}
		((NovelView) view).onRefresh();
		// After onRefresh, a completed load clears the error view and shows the WebView again,
		// unlike progress arriving while still in the error state.
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		assertEquals(View.GONE, activity.findViewById(R.id.detail_webview_error).getVisibility());
		assertEquals(View.VISIBLE, web.getVisibility());
	}
}
