/*
 * Tests the shopping screens: the two detail screens, the search screen and its results screen.
 * Config that the screens read at start is seeded through SpUtil, and whether an app is installed
 * is controlled through the shadow package manager. The tests cover four areas. Store links are
 * handed to an installed app through its own URL scheme. A keyword search trims its input and
 * requires a non-blank keyword. The search history keeps ten entries, newest first. A load error
 * shows an error view, and refresh reloads the start URL.
 */
package com.callavex.xiaoshuang.xingming_pd.shopping.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.callavex.xiaoshuang.xingming_pd.tool.SpUtil;
import com.peidui.chmnzr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopScreensTest {
	/**
	 * Category page used as the start URL of the detail screens.
	 */
	private static final String CAT = "http://www.5xing.shop/index.php?r=index/cat&cid=1&u=x";
	/**
	 * Prefix the results screen must load, followed by the URL-encoded keyword.
	 */
	private static final String SEARCH = "http://www.shop.example/index.php?r=index/search&kw=";
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Builds the screen with the URL under the given extra key and runs it to the resumed state.
	 */
	private Activity start(Class<? extends Activity> screen, String extra, String url) {
		return Robolectric.buildActivity(screen, new Intent(app, screen).putExtra(extra, url)).setup().get();
	}

	/**
	 * Each shop screen here keeps its WebView under R.id.webShop.
	 */
	private static WebView web(Activity activity) {
		return (WebView) activity.findViewById(R.id.webShop);
	}

	@Test
	public void detailPagesHandTaobaoLinksToTaobaoWhenInstalled() {
		// MainActivity 保存的默认值
		SpUtil.putString(app, "taobao_config", "uland.taobao.com,click.taobao.com,detail.m.tmall.com");
		// Hosts in this second key also make the screen reload its start URL after handing a link
		// off, as the asserts below show.
		SpUtil.putString(app, "taobao_load_config", "uland.taobao.com");
		Activity plain = start(FXingDetailActivity.class, "f_xing_detail_url", CAT);
		WebView plainWeb = web(plain);
		assertEquals(CAT, shadowOf(plainWeb).getLastLoadedUrl());
		// Without the app's package installed, even a listed host is not intercepted and no screen
		// starts.
		assertFalse(shadowOf(plainWeb).getWebViewClient().shouldOverrideUrlLoading(plainWeb, "https://uland.taobao.com/coupon?e=1"));
		assertNull(shadowOf(plain).getNextStartedActivity());

		PackageInfo taobao = new PackageInfo();
		taobao.packageName = "com.taobao.taobao";
		shadowOf(app.getPackageManager()).installPackage(taobao);
		// Both detail screens must behave the same, so each runs through identical checks.
		for (Class<? extends Activity> screen : new Class[]{FXingDetailActivity.class, FXingActionDetailActivity.class}) {
			Activity activity = start(screen, "f_xing_detail_url", CAT);
			WebView webView = web(activity);
			WebViewClient client = shadowOf(webView).getWebViewClient();
			// about:blank is loaded first so the next assertion can tell whether handling the link
			// reloaded the page.
			webView.loadUrl("about:blank");
			assertTrue(client.shouldOverrideUrlLoading(webView, "https://uland.taobao.com/coupon?e=1"));
			// The link's scheme is replaced by the app's own scheme, with host, path and query
			// kept.
			assertEquals("taobao://uland.taobao.com/coupon?e=1", shadowOf(activity).getNextStartedActivity().getDataString());
			// uland.taobao.com is also in taobao_load_config, so the screen went back to its start
			// URL CAT.
			assertEquals(CAT, shadowOf(webView).getLastLoadedUrl());
			webView.loadUrl("about:blank");
			assertTrue(client.shouldOverrideUrlLoading(webView, "https://click.taobao.com/t?e=2"));
			assertEquals("taobao://click.taobao.com/t?e=2", shadowOf(activity).getNextStartedActivity().getDataString());
			// click.taobao.com is only in taobao_config, so the WebView is left on about:blank.
			assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
		}
	}

	@Test
	public void searchNeedsKeywordThenOpensResults() {
		ShopSearchActivity activity = (ShopSearchActivity) Robolectric.setupActivity(ShopSearchActivity.class);
		// With no stored history, the history section starts hidden.
		assertEquals(View.GONE, activity.findViewById(R.id.layoutHistory).getVisibility());
		ViewGroup hot = (ViewGroup) activity.findViewById(R.id.layoutHot);
		// Child 13 sits lower than child 0, so the hot keywords wrap onto a second row, and the
		// loop checks that none runs past the right edge.
		assertTrue(hot.getChildAt(13).getTop() > hot.getChildAt(0).getTop());
		for (int i = 0; i < hot.getChildCount(); i++) {
			assertTrue(hot.getChildAt(i).getRight() <= hot.getWidth());
		}
		EditText input = (EditText) activity.findViewById(R.id.etSearch);
		// A whitespace-only keyword counts as empty: a toast is shown and no screen starts.
		input.setText("  ");
		activity.findViewById(R.id.tvSearch).performClick();
		assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		input.setText(" 睡衣 ");
		// Enter pressed as key down then key up searches like the button; the keyword is trimmed
		// before being URL-encoded.
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		Intent results = shadowOf(activity).getNextStartedActivity();
		assertEquals(SEARCH + "%E7%9D%A1%E8%A1%A3", results.getStringExtra("search_detail_url"));
		// A successful search adds the keyword to history, so the section becomes visible.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutHistory).getVisibility());

		// 结果页：搜索页面留在本页，其它链接打开详情页
		SearchDetailActivity detail = Robolectric.buildActivity(SearchDetailActivity.class, results).setup().get();
		WebView webView = web(detail);
		WebViewClient client = shadowOf(webView).getWebViewClient();
		assertEquals(SEARCH + "%E7%9D%A1%E8%A1%A3", shadowOf(webView).getLastLoadedUrl());
		// Links starting with the search prefix, such as a next page, stay in this WebView; other
		// links open FXingDetailActivity.
		assertFalse(client.shouldOverrideUrlLoading(webView, SEARCH + "x&page=2"));
		assertTrue(client.shouldOverrideUrlLoading(webView, "http://www.shop.example/index.php?r=p/d&id=5"));
		assertEquals(FXingDetailActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void historyKeepsTenNewestWithoutDuplicatesAndClears() {
		// Ten comma-separated entries, which is already the limit.
		SpUtil.putString(app, "search_history", "k0,k1,k2,k3,k4,k5,k6,k7,k8,k9");
		ShopSearchActivity activity = Robolectric.setupActivity(ShopSearchActivity.class);
		ViewGroup history = (ViewGroup) activity.findViewById(R.id.layoutHistorySearch);
		assertEquals(10, history.getChildCount());
		((ViewGroup) activity.findViewById(R.id.layoutHot)).getChildAt(2).performClick();
		assertEquals(SEARCH + "%E9%9D%A2%E8%86%9C", shadowOf(activity).getNextStartedActivity().getStringExtra("search_detail_url"));
		assertEquals("面膜,k0,k1,k2,k3,k4,k5,k6,k7,k8", SpUtil.getString(app, "search_history"));
		assertEquals("面膜", ((TextView) history.getChildAt(0)).getText().toString());
		// Index 4 is k3 (after the new first entry, k0, k1 and k2); searching an existing entry
		// leaves both the order and the count unchanged.
		history.getChildAt(4).performClick();
		assertEquals(SEARCH + "k3", shadowOf(activity).getNextStartedActivity().getStringExtra("search_detail_url"));
		assertEquals("面膜,k0,k1,k2,k3,k4,k5,k6,k7,k8", SpUtil.getString(app, "search_history"));
		assertEquals(10, history.getChildCount());
		// Clearing the history hides the whole section.
		activity.findViewById(R.id.layoutHistoryDelete).performClick();
		assertEquals(View.GONE, activity.findViewById(R.id.layoutHistory).getVisibility());
	}

	@Test
	public void loadErrorShowsErrorViewAndRefreshReloads() {
		// Screens and their extra keys are paired by index.
		Class<?>[] screens = {FXingDetailActivity.class, FXingActionDetailActivity.class, SearchDetailActivity.class};
		String[] extras = {"f_xing_detail_url", "f_xing_detail_url", "search_detail_url"};
		for (int i = 0; i < screens.length; i++) {
			Activity activity = start(screens[i].asSubclass(Activity.class), extras[i], CAT);
			WebView webView = web(activity);
			shadowOf(webView).getWebViewClient().onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "", CAT);
			View error = activity.findViewById(R.id.detail_webview_error);
			assertEquals(View.VISIBLE, error.getVisibility());
			assertEquals(View.GONE, webView.getVisibility());
			// about:blank is loaded so that the refresh's reload of CAT can be seen.
			webView.loadUrl("about:blank");
			activity.findViewById(R.id.detail_error_refresh).performClick();
			assertEquals(View.GONE, error.getVisibility());
			assertEquals(CAT, shadowOf(webView).getLastLoadedUrl());
		}
	}
}
