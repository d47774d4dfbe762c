/*
 * Robolectric tests for the reader screens: the novel home screen, the book detail screen, the
 * read-detail screen and the novel list screen. Each test starts a screen with a URL in its
 * intent, then drives the WebView's client, chrome client and JavaScript bridge directly through
 * Robolectric shadows. It then checks the URLs loaded, the intents started, which views are
 * visible and the titles shown. In the first test, the intent the home screen starts is fed into a
 * new BookDetailActivity, so the check follows the flow from one screen to the next.
 */
package com.callavex.xiaoshuang.xingming_pd.reader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RadioButton;
import android.widget.TextView;

import com.peidui.chmnzr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NovelScreensTest {
	/**
	 * Home URL the novel screen must load first; switching gender reloads it with "&gender=female"
	 * appended.
	 */
	private static final String HOME = "https://m.zhuishushenqi.com/?cpsChannelName=sampleapp(H5)&cpsChannelId=YOUR_CPS_CHANNEL_ID&hiddenLogo=true";

	/**
	 * Puts the URL under the given extra key and runs the activity through create, start and
	 * resume with setup(), so its WebView has already loaded before the test looks at it.
	 */
	private static <T extends Activity> T start(Class<T> cls, String key, String url) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra(key, url);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	@Test
	public void homeLoadsGenderSwitchesAndSearchOpensDetail() {
		NovelActivity activity = Robolectric.setupActivity(NovelActivity.class);
		WebView web = (WebView) activity.findViewById(R.id.webNovel);
		assertEquals(HOME, shadowOf(web).getLastLoadedUrl());

		RadioButton male = (RadioButton) activity.findViewById(R.id.rbtnMale);
		RadioButton female = (RadioButton) activity.findViewById(R.id.rbtnFemale);
		// Checking the female button reloads the home URL with the gender parameter and swaps
		// styles: the checked button gets white text (0xffffffff) and the checked round
		// background, the other keeps the font color and the unchecked background.
		female.performClick();
		assertEquals(HOME + "&gender=female", shadowOf(web).getLastLoadedUrl());
		assertEquals(0xffffffff, female.getCurrentTextColor());
		assertEquals(activity.getResources().getColor(R.color.font_color), male.getCurrentTextColor());
		assertEquals(R.drawable.bg_round_check, shadowOf(female.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.bg_round_uncheck, shadowOf(male.getBackground()).getCreatedFromResId());

		// The search icon starts the detail screen; its intent is replayed into a real
		// BookDetailActivity to prove that screen loads a search URL.
		activity.findViewById(R.id.imgSearch).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(BookDetailActivity.class.getName(), started.getComponent().getClassName());
		BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class, started).setup().get();
		assertTrue(shadowOf((WebView) detail.findViewById(R.id.x5WebView)).getLastLoadedUrl()
				.startsWith("https://m.zhuishushenqi.com/search/searching?"));
	}

	@Test
	public void bookDetailSendsChaptersToReaderRetriesAndTakesTitle() {
		BookDetailActivity activity = start(BookDetailActivity.class, "book_detail_url", "https://m.zhuishushenqi.com/search/x");
		WebView web = (WebView) activity.findViewById(R.id.x5WebView);
		WebViewClient client = shadowOf(web).getWebViewClient();
		// A true return means the client consumed the chapter link instead of letting the WebView
		// load it, and forwarded it unchanged under "read_detail_url".
		assertTrue(client.shouldOverrideUrlLoading(web, "https://m.zhuishushenqi.com/chapter/7"));
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(ReadDetailActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("https://m.zhuishushenqi.com/chapter/7", started.getStringExtra("read_detail_url"));

		// 出错后重试加载的是最后点开的页面
		client.shouldOverrideUrlLoading(web, "https://m.zhuishushenqi.com/book/9");
		// The error comes after the book/9 link was handled, so the retry must reload book/9
		// rather than the search URL the screen started with.
		client.onReceivedError(web, WebViewClient.ERROR_CONNECT, "", "");
		View error = activity.findViewById(R.id.detail_webview_error);
		assertEquals(View.VISIBLE, error.getVisibility());
		// Reaching progress 100 while in the error state keeps the WebView hidden; only the
		// refresh button clears the error.
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		assertEquals(View.GONE, web.getVisibility());
		activity.findViewById(R.id.detail_error_refresh).performClick();
		assertEquals(View.GONE, error.getVisibility());
		assertEquals("https://m.zhuishushenqi.com/book/9", shadowOf(web).getLastLoadedUrl());

		TextView title = (TextView) activity.findViewById(R.id.tvTitle);
		// The bridge is registered under the name "anquanqi"; calling it directly does what page
		// script would do.
		BookDetailActivity.TitleBridge bridge = (BookDetailActivity.TitleBridge) shadowOf(web).getJavascriptInterface("anquanqi");
		bridge.getTitle("斗破苍穹");
		assertEquals("斗破苍穹", title.getText().toString());
		// An empty title falls back to the screen's default label instead of clearing the text.
		bridge.getTitle("");
		assertEquals("热门小说", title.getText().toString());
	}

	@Test
	public void readDetailLoadsUrlAndDefaultsTitle() {
		ReadDetailActivity activity = start(ReadDetailActivity.class, "read_detail_url", "https://m.zhuishushenqi.com/book/9");
		WebView web = (WebView) activity.findViewById(R.id.x5WebView);
		assertEquals("https://m.zhuishushenqi.com/book/9", shadowOf(web).getLastLoadedUrl());
		((ReadDetailActivity.TitleInterface) shadowOf(web).getJavascriptInterface("anquanqi")).getTitle("");
		// An empty title gives this screen its own default, which differs from the default on the
		// detail screen.
		assertEquals("图书详情", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
	}

	@Test
	public void novelListTagsLinksWithTgid() {
		// The list screen reads its start URL from the same "book_detail_url" key as the detail
		// screen and shows a fixed title.
		NovelListActivity activity = start(NovelListActivity.class, "book_detail_url", "http://m.kingreader.com/?tgid=YOUR_TGID");
		assertEquals("热门小说", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
		WebView web = (WebView) activity.findViewById(R.id.x5WebView);
		WebViewClient client = shadowOf(web).getWebViewClient();
		client.shouldOverrideUrlLoading(web, "http://m.kingreader.com/list?p=2");
		client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "", "");
		activity.findViewById(R.id.detail_error_refresh).performClick();
		// After the retry, the tgid from the start URL is joined with "&" because list?p=2 already
		// has a query, and the WebView is visible again.
		assertEquals("http://m.kingreader.com/list?p=2&tgid=YOUR_TGID", shadowOf(web).getLastLoadedUrl());
		assertEquals(View.VISIBLE, web.getVisibility());
	}
}
