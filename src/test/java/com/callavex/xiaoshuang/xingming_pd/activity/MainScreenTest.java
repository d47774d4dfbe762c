/*
 * Robolectric tests drive the home flow against a local stub server started before each test. The
 * flows covered are the date setup screen, the main screen's entries and banner, the once-a-day
 * config download, and notices the server publishes. Results are read from started intents,
 * toasts, dialogs, the "Num" preferences, SpUtil keys and the stub server's request log. openMain
 * saves a sign and then waits for today's text, because the main screen fills that text in after a
 * load. touch sends a full gesture through the decor view, so the banner and pager receive it the
 * same way a real touch would.
 */
package com.callavex.xiaoshuang.xingming_pd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.callavex.xiaoshuang.xingming_pd.Waits;
import com.callavex.xiaoshuang.xingming_pd.h5.FortuneActivity;
import com.callavex.xiaoshuang.xingming_pd.reader.activity.NovelActivity;
import com.callavex.xiaoshuang.xingming_pd.shopping.activity.FXingActivity;
import com.callavex.xiaoshuang.xingming_pd.tool.NewWindow2;
import com.callavex.xiaoshuang.xingming_pd.tool.SpUtil;
import com.peidui.chmnzr.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.AppServer;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	private Context app;

	@Before
	public void setUp() {
		StubServer.start();
		// A null notice is published before every test, so each test that needs a notice publishes
		// its own before it opens the main screen.
		AppServer.publishNotice(null);
		// The application context gives every test the same SharedPreferences files that the
		// activities read and write.
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * Counts logged requests whose path field equals the given path, whatever their host. It
	 * iterates while holding the list's own lock, so the count comes from a steady view even while
	 * the server is still logging.
	 */
	private static int requestsTo(String path) {
		int n = 0;
		synchronized (StubServer.received) {
			for (StubServer.Request request : StubServer.received) {
				if (request.path.equals(path)) {
					n++;
				}
			}
		}
		return n;
	}

	@Test
	public void setupPicksDateSavesItAndOpensMain() throws Exception {
		final DataSetUpActivity setup = Robolectric.setupActivity(DataSetUpActivity.class);
		// Clicking OK before a date is chosen should only toast; the later getNextStartedActivity
		// check shows the main screen is started only after a date has been confirmed.
		setup.findViewById(R.id.okImg).performClick();
		assertEquals("请选择日期", ShadowToast.getTextOfLatestToast());

		setup.findViewById(R.id.dataEdit).performClick();
		// Confirms the dialog's default date, and the sign and zodiac animal asserted next are
		// derived from that default, so changing the default changes both expected values.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok1Img).performClick();
		assertEquals("鸡", ((TextView) setup.findViewById(R.id.shengxiaoText)).getText().toString());
		assertEquals("水瓶座", ((TextView) setup.findViewById(R.id.xingzuoText)).getText().toString());
		setup.findViewById(R.id.okImg).performClick();
		// The confirmed choice is stored in the "Num" preferences, the same file that openMain and
		// YunShiActivityTest write.
		assertEquals("水瓶座", app.getSharedPreferences("Num", 0).getString("xingzuo", ""));
		assertEquals("鸡", app.getSharedPreferences("Num", 0).getString("shengxiao", ""));
		assertEquals(MainActivity.class.getName(), shadowOf(setup).getNextStartedActivity().getComponent().getClassName());

		// 商城横幅来自服务器，点击在 WebActivity 中打开
		final TextView shopText = (TextView) setup.findViewById(R.id.shopText);
		// The shop banner's text comes from the stub server, so the test polls until the banner is
		// visible instead of checking it right after setup.
		Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return shopText.getVisibility() == View.VISIBLE;
			}
		});
		assertTrue(shopText.getText().toString().contains("五星商城"));
		shopText.performClick();
		// The banner link is opened in WebActivity with the URL passed as the "url" extra.
		Intent web = shadowOf(setup).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://www.5xing.shop/index.php?r=index/wap", web.getStringExtra("url"));
	}

	/**
	 * The saved sign must be present before MainActivity is created, since the sign image and
	 * today's fortune are based on it. The wait also keeps the later request counts and dialog
	 * checks from racing the load.
	 */
	private MainActivity openMain() throws Exception {
		app.getSharedPreferences("Num", 0).edit().putString("xingzuo", "水瓶座").commit();
		final MainActivity main = Robolectric.setupActivity(MainActivity.class);
		Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return ((TextView) main.findViewById(R.id.todayText)).getText().length() > 0;
			}
		});
		return main;
	}

	@Test
	public void mainShowsSignAndTodayAndOpensEachEntry() throws Exception {
		MainActivity main = openMain();
		ImageView sign = (ImageView) main.findViewById(R.id.nameImg);
		// The drawable's resource id shows that the saved 水瓶座 chose the shuiping image.
		assertEquals(R.drawable.shuiping, shadowOf(sign.getDrawable()).getCreatedFromResId());
		assertTrue(((TextView) main.findViewById(R.id.todayText)).getText().toString().startsWith("友情提示："));

		// ids and screens are parallel arrays, and clicking ids[i] must start screens[i]. For
		// example, the fourth entry, gengduo, opens YunShiActivity just as centerImg and yunshiImg
		// do. Keep both arrays the same length and order when adding an entry.
		int[] ids = {R.id.leftImg, R.id.centerImg, R.id.rightImg, R.id.gengduo, R.id.xingzuoImg, R.id.xingmingImg,
				R.id.xuexingImg, R.id.shengxiaoImg, R.id.yunshiImg, R.id.ceshiImg, R.id.shopText};
		Class<?>[] screens = {FortuneActivity.class, YunShiActivity.class, SetUp_Activity.class, YunShiActivity.class,
				XingZuoActivity_P.class, XingMingActivity_P.class, XueXingActivity_P.class, ShengXiaoActivity_P.class,
				YunShiActivity.class, CeShiActivity.class, FXingActivity.class};
		for (int i = 0; i < ids.length; i++) {
			main.findViewById(ids[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}

		// 在横幅中间单击（真实触摸）打开小说
		View banner = main.findViewById(R.id.rl_bg);
		int[] at = new int[2];
		banner.getLocationInWindow(at);
		// A dx of zero makes a plain tap at the banner's centre, which must open the novel screen;
		// the swipe test passes a negative dx on the pager instead.
		touch(main, at[0] + banner.getWidth() / 2, at[1] + banner.getHeight() / 2, 0);
		assertEquals(NovelActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	/** 在窗口中按下，横向移动 dx 后抬起 */
	private static void touch(Activity activity, float x, float y, float dx) {
		View decor = activity.getWindow().getDecorView();
		// Every event carries the same down time, so the view treats them as one gesture.
		long down = SystemClock.uptimeMillis();
		decor.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// Ten MOVE events 10 ms apart spread dx evenly. A dx of -200 moves 20 px per step, and UP
		// lands at x + dx at 110 ms.
		for (int step = 1; step <= 10; step++) {
			decor.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, x + dx * step / 10, y, 0));
		}
		decor.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, x + dx, y, 0));
	}

	@Test
	public void configIsFetchedOncePerDay() throws Exception {
		// Takes a baseline instead of assuming zero, since the request log may already hold config
		// requests.
		int before = requestsTo("/android/config.txt");
		openMain();
		// A non-empty config_req_time marks that the download finished and was recorded. The
		// second openMain must then rely on it, so exactly one new request is expected.
		Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return !SpUtil.getString(app, "config_req_time").isEmpty();
			}
		});
		// The stored value shows that the config body was parsed into SpUtil and not only fetched.
		assertEquals("uland.taobao.com", SpUtil.getString(app, "taobao_load_config"));
		openMain();
		assertEquals(before + 1, requestsTo("/android/config.txt"));
	}

	@Test
	public void noticeWithPocketUrlBringsPocketDialog() throws Exception {
		// The notice carries a pocket URL, and the main screen is expected to show a dialog that
		// opens that URL in NewWindow2.
		AppServer.publishNotice("{\"xingming_pd_pocket\":\"http://www.appserver.example/pocket.html\"}");
		MainActivity main = openMain();
		Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() != null;
			}
		});
		// Clicking the first child of the dialog's content view stands in for tapping the dialog's
		// picture.
		Dialog pocket = ShadowDialog.getLatestDialog();
		assertTrue(pocket.isShowing());
		((ViewGroup) pocket.findViewById(android.R.id.content)).getChildAt(0).performClick();
		Intent web = shadowOf(main).getNextStartedActivity();
		assertEquals(NewWindow2.class.getName(), web.getComponent().getClassName());
		assertEquals("http://www.appserver.example/pocket.html", web.getStringExtra("url"));
	}

	@Test
	public void channelFromNoticeBringsPromotionAndPraiseToNextMain() throws Exception {
		MainActivity first = openMain();
		// With no channel stored, there is no dialog and the tab strip stays hidden.
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(View.GONE, first.findViewById(R.id.viewPagerTabs).getVisibility());

		AppServer.publishNotice("{\"channel\":\"qudao70\",\"extension\":{\"icon\":\"icon_share_bill\",\"name\":\"记账\","
				+ "\"des\":\"每一笔\",\"package\":\"com.example.bill\",\"url\":\"\",\"target\":5}}");
		// The channel arrives during this open but only takes effect on a later one. The test
		// therefore waits until it is stored, then opens the main screen a third time.
		openMain();
		Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return "qudao70".equals(SpUtil.getString(app, "channel"));
			}
		});
		MainActivity next = openMain();
		assertEquals(View.VISIBLE, next.findViewById(R.id.viewPagerTabs).getVisibility());
		// The promotion's name from the notice is shown wrapped in the download-promotion label.
		assertEquals("【下载推广—记账】", ((TextView) next.findViewById(R.id.tvName)).getText().toString());

		// 向左滑动翻到推广页，不打开小说
		ViewPager pager = (ViewPager) next.findViewById(R.id.adViewPager);
		int[] at = new int[2];
		pager.getLocationInWindow(at);
		// Presses at three quarters of the pager's width and drags left by half its width, ending
		// at the one-quarter mark. That is enough to turn to page 1. Idling the main looper then
		// lets the page change and dialog settle.
		touch(next, at[0] + pager.getWidth() * 3 / 4, at[1] + pager.getHeight() / 2, -pager.getWidth() / 2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, pager.getCurrentItem());
		// A swipe must not count as a tap on the banner, so no novel screen is started, while the
		// promotion dialog is shown.
		assertNull(shadowOf(next).getNextStartedActivity());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		// 关闭后轮播不再翻页
		ActivityController<MainActivity> closed = Robolectric.buildActivity(MainActivity.class).setup();
		ViewPager closedPager = (ViewPager) closed.get().findViewById(R.id.adViewPager);
		closed.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(0, closedPager.getCurrentItem());
	}

	@Test
	public void settingsOpenAboutAndSetupAndBackCloses() {
		SetUp_Activity settings = Robolectric.setupActivity(SetUp_Activity.class);
		settings.findViewById(R.id.ourText).performClick();
		assertEquals(OurActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		settings.findViewById(R.id.dateText).performClick();
		assertEquals(DataSetUpActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		// The left image works as back and finishes the settings screen.
		settings.findViewById(R.id.leftImg).performClick();
		assertTrue(settings.isFinishing());
	}
}
