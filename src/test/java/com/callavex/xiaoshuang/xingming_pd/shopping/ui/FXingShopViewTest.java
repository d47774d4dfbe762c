/*
 * Tests the shop home view inside FXingActivity. start() seeds the "dns_config" host list and then
 * launches the activity, keeping it and its WebView in fields that next() and each test share. The
 * tests cover four areas: category buttons and top-bar icons, link routing, request interception
 * by host, and the error view and refresh. A further test checks a banner that launches an app or
 * opens its market page.
 */
package com.callavex.xiaoshuang.xingming_pd.shopping.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.callavex.xiaoshuang.xingming_pd.shopping.activity.FXingActivity;
import com.callavex.xiaoshuang.xingming_pd.shopping.activity.FXingDetailActivity;
import com.callavex.xiaoshuang.xingming_pd.shopping.activity.ShopSearchActivity;
import com.callavex.xiaoshuang.xingming_pd.tool.AppLauncher;
import com.callavex.xiaoshuang.xingming_pd.tool.SpUtil;
import com.peidui.chmnzr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class FXingShopViewTest {
	/**
	 * Home URL loaded at start and reloaded on refresh.
	 */
	private static final String HOME = "http://www.5xing.shop";
	private final Application app = RuntimeEnvironment.getApplication();
	private FXingActivity activity;
	private WebView webView;

	/**
	 * Must run before a test body touches activity or webView; the banner test calls it twice to
	 * rebuild the screen after the installed packages change.
	 */
	private void start() {
		// MainActivity 保存的默认值
		SpUtil.putString(app, "dns_config", "shop.example,alicdn.com,tj.quan,tj.ffquan,dataoke.com");
		activity = Robolectric.setupActivity(FXingActivity.class);
		webView = (WebView) activity.findViewById(R.id.webShop);
	}

	/**
	 * Pops the next started intent, asserts its target class and returns it for checking extras.
	 */
	private Intent next(Class<?> screen) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void categoriesAndBarOpenTheirPages() {
		start();
		assertEquals(HOME, shadowOf(webView).getLastLoadedUrl());
		ViewGroup categories = (ViewGroup) activity.findViewById(R.id.layoutCategorys);
		// Ten category entries; entry 1 opens the detail screen with a URL ending in cid=9 and the
		// affiliate u parameter.
		assertEquals(10, categories.getChildCount());
		TextView men = (TextView) categories.getChildAt(1);
		assertEquals("男装", men.getText().toString());
		men.performClick();
		assertTrue(next(FXingDetailActivity.class).getStringExtra("f_xing_detail_url").endsWith("cid=9&u=YOUR_AFFILIATE_ID"));
		// The second right icon opens a fixed path under the home URL in the detail screen.
		activity.findViewById(R.id.imgRight2).performClick();
		assertEquals(HOME + "/index.php?r=every/e", next(FXingDetailActivity.class).getStringExtra("f_xing_detail_url"));
		activity.findViewById(R.id.tvSearch).performClick();
		next(ShopSearchActivity.class);
		// The left icon finishes the activity.
		activity.findViewById(R.id.imgLeft).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void shopLinksOpenDetailAndOtherHostsGetEmptyResponse() {
		start();
		WebViewClient client = shadowOf(webView).getWebViewClient();
		// The wap index stays in the WebView, while a product page (r=p/d) opens the detail screen
		// with the URL unchanged.
		assertFalse(client.shouldOverrideUrlLoading(webView, HOME + "/index.php?r=index/wap"));
		assertTrue(client.shouldOverrideUrlLoading(webView, HOME + "/index.php?r=p/d&id=7"));
		assertEquals(HOME + "/index.php?r=p/d&id=7", next(FXingDetailActivity.class).getStringExtra("f_xing_detail_url"));
		// A host under a listed domain passes through even in upper case (null lets the WebView
		// fetch it); any other host gets a response with no data.
		assertNull(client.shouldInterceptRequest(webView, "https://IMG.alicdn.com/a.jpg"));
		assertNull(client.shouldInterceptRequest(webView, "http://tracker.example/t.js").getData());
	}

	@Test
	public void loadErrorShowsErrorViewAndRefreshReloads() {
		start();
		WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
		shadowOf(webView).getWebViewClient().onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "", HOME);
		View error = activity.findViewById(R.id.detail_webview_error);
		assertEquals(View.VISIBLE, error.getVisibility());
		// Progress 100 during the error state leaves the WebView hidden.
		chrome.onProgressChanged(webView, 100);
		assertFalse(webView.getVisibility() == View.VISIBLE);
		activity.findViewById(R.id.detail_error_refresh).performClick();
		assertEquals(View.GONE, error.getVisibility());
		assertEquals(HOME, shadowOf(webView).getLastLoadedUrl());
		// Only after refresh does a completed load show the WebView again.
		chrome.onProgressChanged(webView, 100);
		assertEquals(View.VISIBLE, webView.getVisibility());
	}

	@Test
	public void bannerOpensCouponAppOrItsMarketPage() throws Exception {
		SpUtil.putString(app, AppLauncher.f_xing_picKey, "drawable://" + R.drawable.back);
		start();
		View banner = activity.findViewById(R.id.imgBanner);
		// The banner shows once the page has finished loading.
		shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
		assertEquals(View.VISIBLE, banner.getVisibility());
		banner.performClick();
		// With the coupon package not installed, the click opens its market details page.
		assertEquals("market://details?id=com.missu.coupon", shadowOf(activity).getNextStartedActivity().getDataString());

		ComponentName coupon = new ComponentName("com.missu.coupon", "com.missu.coupon.MainActivity");
		ShadowPackageManager packages = shadowOf(app.getPackageManager());
		// Registering a launcher activity for the package lets the package manager resolve a
		// launch intent, so the rebuilt screen starts that component instead.
		packages.addActivityIfNotPresent(coupon);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		packages.addIntentFilterForActivity(coupon, launcher);
		start();
		activity.findViewById(R.id.imgBanner).performClick();
		assertEquals(coupon, shadowOf(activity).getNextStartedActivity().getComponent());
	}
}
