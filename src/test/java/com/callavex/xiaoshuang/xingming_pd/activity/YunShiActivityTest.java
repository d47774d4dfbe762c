/*
 * Robolectric tests check that the fortune screen shows what the stub fortune server returns for
 * today, week and year. The expected values come from asking the server the same question
 * directly. start writes the saved sign to "Num", or skips it for null, before creating the
 * activity. waitText polls because each load finishes after the click. One test routes a reply
 * with an empty finance list and restores the default with FortuneServer.install afterwards.
 */
package com.callavex.xiaoshuang.xingming_pd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.callavex.xiaoshuang.xingming_pd.Waits;
import com.peidui.chmnzr.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.concurrent.Callable;

import stubserver.FortuneServer;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class YunShiActivityTest {

	@Before
	public void startServer() {
		StubServer.start();
	}

	/** What the fortune server answers, asked directly. */
	private static JSONObject fortune(String sign, String type) throws Exception {
		// The sign is URL-encoded as UTF-8 because it is Chinese text.
		InputStream in = new URL("http://web.juhe.cn:8080/constellation/getAll?consName="
				+ URLEncoder.encode(sign, "UTF-8") + "&type=" + type + "&key=k").openStream();
		// The \A delimiter makes Scanner return the whole body as one token, which is then parsed
		// as a single JSON object.
		return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
	}

	private static YunShiActivity start(String sign) {
		// A null sign writes nothing, so the activity sees only what is already stored.
		if (sign != null) {
			RuntimeEnvironment.getApplication().getSharedPreferences("Num", Context.MODE_PRIVATE)
					.edit().putString("xingzuo", sign).commit();
		}
		return Robolectric.setupActivity(YunShiActivity.class);
	}

	private static void waitText(final Activity activity, final int id, final String text) throws Exception {
		Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(((TextView) activity.findViewById(id)).getText().toString());
			}
		});
	}

	@Test
	public void todayWeekAndYearShowTheServersFortune() throws Exception {
		final YunShiActivity activity = start("水瓶座");
		JSONObject today = fortune("水瓶座", "today");
		// Today's summary is shown after the 友情提示： prefix.
		waitText(activity, R.id.todayText1, "友情提示：" + today.getString("summary"));
		waitText(activity, R.id.zongheText1, today.getString("all"));
		waitText(activity, R.id.aiqingText1, today.getString("love"));
		waitText(activity, R.id.xingyunText1, today.getString("number"));
		waitText(activity, R.id.guirenText1, today.getString("QFriend"));
		Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return activity.findViewById(R.id.hongbaoImg).getVisibility() == View.VISIBLE;
			}
		});

		activity.findViewById(R.id.zhouImg).performClick();
		// Switching to the week view hides the today layout straight away, before any week data
		// arrives.
		assertEquals(View.GONE, activity.findViewById(R.id.today_linear).getVisibility());
		JSONObject week = fortune("水瓶座", "week");
		// Week fields start with a three-character label such as 恋情：, and the screen drops it. So
		// substring(3) turns "恋情：X" into "X".
		assertTrue(week.getString("love").startsWith("恋情："));
		waitText(activity, R.id.lianqingText3, week.getString("love").substring(3));
		waitText(activity, R.id.qiuzhiText3, week.getString("job").substring(3));

		activity.findViewById(R.id.nianImg).performClick();
		JSONObject year = fortune("水瓶座", "year");
		// Year fields are arrays, and only their first element is displayed.
		waitText(activity, R.id.caiyunText5, year.getJSONArray("finance").getString(0));
		waitText(activity, R.id.gongzuoText5, year.getJSONArray("career").getString(0));
	}

	@Test
	public void yearWithAnEmptyFinanceKeepsTheScreen() throws Exception {
		StubServer.route("web.juhe.cn", "/constellation/getAll", new StubServer.Route() {
			public void serve(StubServer.Request request) throws IOException {
				// The finance array is empty while love and career each hold one entry.
				request.reply(200, "application/json", "{\"error_code\":0,\"love\":[\"爱情好\"],\"finance\":[],\"career\":[\"工作好\"]}");
			}
		});
		try {
			YunShiActivity activity = start("水瓶座");
			activity.findViewById(R.id.nianImg).performClick();
			// The love text still appears, so the empty finance array does not stop the rest of
			// the year view from filling in.
			waitText(activity, R.id.lianqingText5, "爱情好");
		} finally {
			FortuneServer.install();
		}
	}

	@Test
	public void choosingPiscesInTheDialogReloadsToday() throws Exception {
		YunShiActivity activity = start("水瓶座");
		activity.findViewById(R.id.nameText).performClick();
		GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.mGridView);
		// Index 11 is the twelfth sign in the dialog's grid, 双鱼座.
		grid.performItemClick(null, 11, 11);
		assertEquals("双鱼座", ((TextView) activity.findViewById(R.id.nameText)).getText().toString());
		waitText(activity, R.id.todayText1, "友情提示：" + fortune("双鱼座", "today").getString("summary"));
	}

	@Test
	public void noSavedSignLeavesTheSummaryEmpty() throws Exception {
		YunShiActivity activity = start(null);
		((TextView) activity.findViewById(R.id.todayText1)).setText("x");
		activity.findViewById(R.id.todayImg).performClick();
		waitText(activity, R.id.todayText1, "");
	}
}
