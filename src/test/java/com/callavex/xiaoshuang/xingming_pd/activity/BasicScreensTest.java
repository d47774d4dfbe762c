/*
 * Robolectric tests for several app screens and for the md5 helper. The screens are the about
 * page, the web, ppt and new-window activities, the permissions screen and the jqs activity. Each
 * test builds its activity with Robolectric and drives it with a click, a lifecycle call, a
 * WebView client callback or a key event. It then checks the finishing state, result codes, loaded
 * URLs, toasts or dialogs through shadows.
 */
package com.callavex.xiaoshuang.xingming_pd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.callavex.xiaoshuang.xingming_pd.permission.PermissionsActivity;
import com.callavex.xiaoshuang.xingming_pd.tool.NewWindow2;
import com.peidui.chmnzr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class BasicScreensTest {

	/**
	 * Assumes each web screen places its WebView as the first child of the content frame.
	 */
	private static WebView webViewOf(Activity activity) {
		return (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void aboutPageShowsTitleAndBackCloses() {
		OurActivity activity = Robolectric.setupActivity(OurActivity.class);
		// Checks the title text, then that the left image acts as back and finishes the page.
		assertEquals("关于我们", ((TextView) activity.findViewById(R.id.centerText)).getText().toString());
		activity.findViewById(R.id.leftImg).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void webActivityLoadsUrlAndWarnsWithoutAlipay() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", "http://www.appserver.example/pay.html");
		WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
		WebView webView = webViewOf(activity);
		assertEquals("http://www.appserver.example/pay.html", shadowOf(webView).getLastLoadedUrl());
		// The client is called directly with an alipays URL. Robolectric has no app that handles
		// it, so the screen shows the not-installed toast.
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "alipays://platformapi/startapp?appId=1");
		assertEquals("未安装支付宝", ShadowToast.getTextOfLatestToast());
	}

	private PermissionsActivity startPermissions() {
		Activity caller = Robolectric.setupActivity(Activity.class);
		// Goes through the public start helper, then builds the activity from the exact intent
		// that helper launched.
		PermissionsActivity.start(caller, 7, Manifest.permission.READ_PHONE_STATE);
		Intent started = shadowOf(caller).getNextStartedActivity();
		return Robolectric.buildActivity(PermissionsActivity.class, started).setup().get();
	}

	@Test
	public void permissionsGrantedFinishesCanceled() {
		// The permission is granted before the screen starts, so there is nothing to ask and it
		// finishes at once with RESULT_CANCELED.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		PermissionsActivity activity = startPermissions();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
	}

	@Test
	public void permissionDeniedShowsHelpAndQuitFinishesFirstUser() {
		PermissionsActivity activity = startPermissions();
		// Without the permission, the screen stays open to ask for it.
		assertTrue(!activity.isFinishing());
		activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_PHONE_STATE},
				new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The dialog button's handler runs through the main looper, so the looper is idled before
		// the result is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_FIRST_USER, shadowOf(activity).getResultCode());
	}

	@Test
	public void interruptedRequestWithEmptyResultsIsNoGrant() {
		PermissionsActivity activity = startPermissions();
		// Empty arrays, which Android sends when a request is interrupted, must count as no grant:
		// the screen stays open and the dialog is still showing.
		activity.onRequestPermissionsResult(0, new String[0], new int[0]);
		assertTrue(!activity.isFinishing());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void pptLoadsMessageUrl() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PptActivity.class).putExtra("message", "http://www.appserver.example/ppt.html");
		PptActivity activity = Robolectric.buildActivity(PptActivity.class, intent).setup().get();
		assertEquals("http://www.appserver.example/ppt.html", shadowOf(webViewOf(activity)).getLastLoadedUrl());
	}

	@Test
	public void pptBridgeAnswersOnlyTheStartSiteAndOtherKeysKeepItOpen() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PptActivity.class).putExtra("message", "http://www.appserver.example/ppt.html");
		PptActivity activity = Robolectric.buildActivity(PptActivity.class, intent).setup().get();
		WebView webView = webViewOf(activity);
		// The bridge is fetched by the name it is registered under for JavaScript. setAccessible
		// lets reflection call the method even if the bridge's class is not public.
		Object bridge = shadowOf(webView).getJavascriptInterface("AndroidWebView");
		Method info = bridge.getClass().getMethod("showInfoFromJs");
		info.setAccessible(true);
		// onPageStarted records which page is loading. A page on the start URL's host gets a
		// 32-character answer, and any other host gets an empty string.
		shadowOf(webView).getWebViewClient().onPageStarted(webView, "http://www.appserver.example/ppt2.html", null);
		assertEquals(32, ((String) info.invoke(bridge)).length());
		shadowOf(webView).getWebViewClient().onPageStarted(webView, "http://www.partner.example/", null);
		assertEquals("", info.invoke(bridge));

		// A key the screen does not act on, here volume up, must leave the screen open.
		activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertTrue(!activity.isFinishing());
	}

	@Test
	public void newWindowLoadsUrl() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewWindow2.class).putExtra("url", "http://www.appserver.example/hongbao.html");
		NewWindow2 activity = Robolectric.buildActivity(NewWindow2.class, intent).setup().get();
		assertEquals("http://www.appserver.example/hongbao.html", shadowOf(webViewOf(activity)).getLastLoadedUrl());
	}

	@Test
	public void jqsIgnoresBack() {
		JqsActivity activity = Robolectric.setupActivity(JqsActivity.class);
		// Back is swallowed on this screen, so the activity keeps running.
		activity.onBackPressed();
		assertTrue(!activity.isFinishing());
	}

	@Test
	public void md5IsLowercaseHex() {
		// "abc" is a standard MD5 test vector. The expected value also requires lowercase hex and
		// two digits per byte, as in the 01 byte.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", ModuleLoader.md5("abc"));
	}
}
