/*
 * Shows horoscope readings for one zodiac sign over five periods: today, tomorrow, this week, this
 * month and this year. A row of tab images picks which of five panels is visible. The sign is read
 * from SharedPreferences at start and can be changed through a grid dialog. Each tab click hides
 * every panel, shows its own, and sends an HTTP GET whose JSON reply fills that panel's TextViews.
 * Today and tomorrow write into the same index fields. Separately, a background task fetches a
 * page, keeps its body text as hongbaoUrl, and posts to the Handler, which shows or hides the icon
 * that opens that text in NewWindow2.
 */
package com.callavex.xiaoshuang.xingming_pd.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.peidui.chmnzr.R;
import com.callavex.xiaoshuang.xingming_pd.tool.NewWindow2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Implements OnClickListener so that a single onClick switch on view id handles the back icon, the
 * sign name and the five period tabs.
 */
public class YunShiActivity extends BaseActivity implements
		View.OnClickListener {
	private RelativeLayout topLayout;
	private LinearLayout mainLayout;

	private ImageView leftImg, centerImg, rightImg;
	private ImageView constellationImg;
	private ImageView todayImg, tomorrowImg, weekImg, monthImg, yearImg;
	private LinearLayout todayLayout, tomorrowLayout, weekLayout, monthLayout,
			yearLayout;

	/**
	 * The twelve drawables are in the same order as constellationNames, because a dialog grid
	 * position indexes both arrays. Reordering one array without the other pairs a sign's name
	 * with another sign's image.
	 */
	private int[] constellationImages = {R.drawable.baiyang,
			R.drawable.jinniu, R.drawable.shuangzi, R.drawable.juxie,
			R.drawable.shizi, R.drawable.chunv, R.drawable.tianchen,
			R.drawable.tianxie, R.drawable.sheshou, R.drawable.moxie,
			R.drawable.shuiping, R.drawable.shuangyu };

	/**
	 * These names are sent unchanged as consName in every request URL and are also compared in
	 * updateConstellationImage. Position 0 (白羊座) pairs with baiyang at position 0 of
	 * constellationImages.
	 */
	private String[] constellationNames = { "白羊座", "金牛座", "双子座", "巨蟹座",
			"狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座" };

	private GridView dialogGrid;
	private SimpleAdapter dialogAdapter;
	private List<Map<String, Object>> dialogData;
	/**
	 * The current sign. It is set by loadConstellation or by a dialog pick, and each load method
	 * concatenates it into its URL at call time.
	 */
	String constellation;

	// 本日运势
	String todaySummary;
	private TextView todayOverall, todayHealth, todayLove, todayLuck,
			todayWealth, todayColor, todayWork, todayNobleman, todayFortune;

	// 明天运势
	String tomorrowSummary;
	private TextView tomorrowOverall, tomorrowHealth, tomorrowLove,
			tomorrowLuck, tomorrowWealth, tomorrowColor, tomorrowWork,
			tomorrowNobleman, tomorrowFortune;

	// 本周运势
	private TextView weekHealth, weekLove, weekWealth, weekWork, weekJob;

	// 本月运势
	private TextView monthHealth, monthLove, monthWealth, monthWork, monthJob;

	// 本年运势
	String yearSummary;
	private TextView yearLove, yearWealth, yearWork;

	private TextView nameText;

	private ImageView dialogCloseImg;

	/**
	 * loadToday and loadTomorrow both write these fields. Each handler copies them into its own
	 * panel within the same callback, so the last reply to arrive does not change the other
	 * panel's text.
	 */
	private String loveIndex;// 恋爱指数
	private String moneyIndex;// 得财指数
	private String healthIndex;// 健康指数
	private String workIndex;// 工作指数
	private String allIndex;// 综合指数
	private String luckyNumber;// 幸运数字
	private String luckyColor;// 幸运颜色
	private String nobleSign;// 贵人星座
	/**
	 * The week fields hold the API text with its first three characters removed.
	 */
	private String weekHealthInfo;// 本周健康
	private String weekJobInfo;// 本周求职
	private String weekLoveInfo;// 本周恋情
	private String weekMoneyInfo;// 本周财运
	private String weekWorkInfo;// 本周工作
	private String monthHealthInfo;// 月健康
	private String monthAllInfo;// 月综合
	private String monthLoveInfo;// 月恋情
	private String monthMoneyInfo;// 月财运
	private String monthWorkInfo;// 月工作
	private String yearLoveInfo;// 本年恋情
	private String yearFinanceInfo;// 本年财运
	private String yearCareerInfo;// 本年事业

	private ImageView hongbaoImg;
	/**
	 * Starts empty and is overwritten by the background task in onCreate. The icon's click handler
	 * passes whatever value it holds at click time.
	 */
	private String hongbaoUrl = "";

	/**
	 * Looks up views in yunshi_layout, so it must run after setContentView and before setListeners
	 * and loadConstellation, which use these fields. It also sets the header and main background
	 * to #002D4C, matching the status bar colour set in onCreate.
	 */
	private void initViews() {
		hongbaoImg = (ImageView) findViewById(R.id.hongbaoImg);
		// The icon passes hongbaoUrl to NewWindow2 under the extra "url". Whether the icon is
		// visible is decided later by the Handler.
		hongbaoImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, NewWindow2.class);
				intent.putExtra("url", hongbaoUrl);
				startActivity(intent);
			}
		});
		
		nameText = (TextView) findViewById(R.id.nameText);
		// The view ids number the panels by suffix: 1 for today, 2 for tomorrow, 3 for week, 4 for
		// month and 5 for year.
		todayOverall = (TextView) findViewById(R.id.zongheText1);
		// 本日运势
		todayHealth = (TextView) findViewById(R.id.jiankangText1);
		todayLove = (TextView) findViewById(R.id.aiqingText1);
		todayLuck = (TextView) findViewById(R.id.xingyunText1);
		todayWealth = (TextView) findViewById(R.id.caiyunText1);
		todayColor = (TextView) findViewById(R.id.yanseText1);
		todayWork = (TextView) findViewById(R.id.gongzuoText1);
		todayNobleman = (TextView) findViewById(R.id.guirenText1);
		todayFortune = (TextView) findViewById(R.id.todayText1);
		// 明天运势
		tomorrowOverall = (TextView) findViewById(R.id.zongheText2);
		tomorrowHealth = (TextView) findViewById(R.id.jiankangText2);
		tomorrowLove = (TextView) findViewById(R.id.aiqingText2);
		tomorrowLuck = (TextView) findViewById(R.id.xingyunText2);
		tomorrowWealth = (TextView) findViewById(R.id.caiyunText2);
		tomorrowColor = (TextView) findViewById(R.id.yanseText2);
		tomorrowWork = (TextView) findViewById(R.id.gongzuoText2);
		tomorrowNobleman = (TextView) findViewById(R.id.guirenText2);
		tomorrowFortune = (TextView) findViewById(R.id.tomorrowText2);
		// 本周运势
		weekHealth = (TextView) findViewById(R.id.jiankangText3);
		weekLove = (TextView) findViewById(R.id.lianqingText3);
		weekWealth = (TextView) findViewById(R.id.caiyunText3);
		weekWork = (TextView) findViewById(R.id.gongzuoText3);
		weekJob = (TextView) findViewById(R.id.qiuzhiText3);
		// 本月运势
		monthHealth = (TextView) findViewById(R.id.jiankangText4);
		monthLove = (TextView) findViewById(R.id.lianqingText4);
		monthWealth = (TextView) findViewById(R.id.caiyunText4);
		monthWork = (TextView) findViewById(R.id.gongzuoText4);
		monthJob = (TextView) findViewById(R.id.qiuzhiText4);
		// 本年运势
		yearLove = (TextView) findViewById(R.id.lianqingText5);
		yearWealth = (TextView) findViewById(R.id.caiyunText5);
		yearWork = (TextView) findViewById(R.id.gongzuoText5);

		constellationImg = (ImageView) findViewById(R.id.nameImg);
		todayImg = (ImageView) findViewById(R.id.todayImg);
		tomorrowImg = (ImageView) findViewById(R.id.mingImg);
		weekImg = (ImageView) findViewById(R.id.zhouImg);
		monthImg = (ImageView) findViewById(R.id.yueImg);
		yearImg = (ImageView) findViewById(R.id.nianImg);

		// Only the left header icon is kept, as the back button; the centre and right icons are
		// hidden below.
		leftImg = (ImageView) findViewById(R.id.leftImg);
		leftImg.setImageResource(R.drawable.back1);
		centerImg = (ImageView) findViewById(R.id.centerImg);
		centerImg.setVisibility(View.GONE);
		rightImg = (ImageView) findViewById(R.id.rightImg);
		rightImg.setVisibility(View.GONE);

		mainLayout = (LinearLayout) findViewById(R.id.mLin);
		mainLayout.setBackgroundColor(Color.parseColor("#002D4C"));
		topLayout = (RelativeLayout) findViewById(R.id.main_layout_top);
		topLayout.setBackgroundColor(Color.parseColor("#002D4C"));

		// These are the five period panels. resetTabs hides all of them, and onClick then makes
		// one visible.
		todayLayout = (LinearLayout) findViewById(R.id.today_linear);
		tomorrowLayout = (LinearLayout) findViewById(R.id.tomorrow_linear);
		weekLayout = (LinearLayout) findViewById(R.id.weekLinear);
		monthLayout = (LinearLayout) findViewById(R.id.monthLinear);
		yearLayout = (LinearLayout) findViewById(R.id.yearLinear);
	}

	/**
	 * Every registered view is routed to this activity's onClick, which tells them apart by view
	 * id.
	 */
	private void setListeners() {
		leftImg.setOnClickListener(this);
		rightImg.setOnClickListener(this);

		todayImg.setOnClickListener(this);
		tomorrowImg.setOnClickListener(this);
		weekImg.setOnClickListener(this);
		monthImg.setOnClickListener(this);
		yearImg.setOnClickListener(this);

		nameText.setOnClickListener(this);
	}

	/**
	 * 读取xingzuo
	 */
	private void loadConstellation() {
		// Reads preferences file "Num", key "xingzuo". If nothing was stored, the default ""
		// leaves the name blank, keeps the layout's image, and puts an empty consName into the
		// first request.
		SharedPreferences sp = getSharedPreferences("Num", Context.MODE_PRIVATE);
		constellation = sp.getString("xingzuo", "");
		nameText.setText(constellation);
		updateConstellationImage();
	}

	/**
	 * Picks the drawable by comparing the name string, using the same pairing as
	 * constellationImages. A name that matches no branch, such as "", leaves the current image
	 * unchanged.
	 */
	private void updateConstellationImage() {
		if (constellation.equals("白羊座"))
			constellationImg.setImageResource(R.drawable.baiyang);
		else if (constellation.equals("金牛座"))
			constellationImg.setImageResource(R.drawable.jinniu);
		else if (constellation.equals("双子座"))
			constellationImg.setImageResource(R.drawable.shuangzi);
		else if (constellation.equals("巨蟹座"))
			constellationImg.setImageResource(R.drawable.juxie);
		else if (constellation.equals("狮子座"))
			constellationImg.setImageResource(R.drawable.shizi);
		else if (constellation.equals("处女座"))
			constellationImg.setImageResource(R.drawable.chunv);
		else if (constellation.equals("天秤座"))
			constellationImg.setImageResource(R.drawable.tianchen);
		else if (constellation.equals("天蝎座"))
			constellationImg.setImageResource(R.drawable.tianxie);
		else if (constellation.equals("射手座"))
			constellationImg.setImageResource(R.drawable.sheshou);
		else if (constellation.equals("摩羯座"))
			constellationImg.setImageResource(R.drawable.moxie);
		else if (constellation.equals("水瓶座"))
			constellationImg.setImageResource(R.drawable.shuiping);
		else if (constellation.equals("双鱼座"))
			constellationImg.setImageResource(R.drawable.shuangyu);
	}

	/**
	 * Builds a fresh dialog on every call. dialogData is replaced with a new list first, so
	 * repeated openings do not pile up duplicate grid cells.
	 */
	private void showConstellationDialog() {
		final View dialogView = LayoutInflater.from(context).inflate(
				R.layout.yunshi_dialog, null);
		final Dialog dialog = new AlertDialog.Builder(context,
				AlertDialog.THEME_HOLO_DARK).create();
		// The content view is replaced after show(), because AlertDialog installs its own layout
		// when it is first shown and that would overwrite an earlier setContentView.
		dialog.show();
		dialog.getWindow().setContentView(dialogView);

		dialogCloseImg = (ImageView) dialogView.findViewById(R.id.XXImg);
		dialogGrid = (GridView) dialogView.findViewById(R.id.mGridView);
		dialogData = new ArrayList<Map<String, Object>>();
		buildDialogData();
		// The adapter binds each map's "image" Integer to itemImg, and for an ImageView an Integer
		// value is applied as an image resource id.
		String[] from = new String[] { "image" };
		int[] to = new int[] { R.id.itemImg };
		dialogAdapter = new SimpleAdapter(context, dialogData, R.layout.item,
				from, to);
		dialogGrid.setAdapter(dialogAdapter);
		dialogGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped position indexes both arrays: position 2, for example, selects 双子座
				// and the shuangzi image. Only the today request is sent again here; the other
				// panels refresh when their tab is next clicked.
				constellation = constellationNames[position];
				dialog.dismiss();
				loadToday();
				constellationImg.setImageResource(constellationImages[position]);
				nameText.setText(constellationNames[position]);
			}
		});
		dialogCloseImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	// 重置按钮样式
	private void resetTabs() {
		// These are the unselected drawables. Callers highlight a tab only after this call,
		// because reset first and highlight second is what leaves exactly one tab marked.
		todayImg.setImageResource(R.drawable.today);
		tomorrowImg.setImageResource(R.drawable.ming);
		weekImg.setImageResource(R.drawable.zhou);
		monthImg.setImageResource(R.drawable.yue);
		yearImg.setImageResource(R.drawable.nian);

		todayLayout.setVisibility(View.GONE);
		tomorrowLayout.setVisibility(View.GONE);
		weekLayout.setVisibility(View.GONE);
		monthLayout.setVisibility(View.GONE);
		yearLayout.setVisibility(View.GONE);
	}

	/**
	 * 运势-当日
	 */
	private void loadToday() {
		// Asks for type=today for the current sign. The reply comes back on the calling thread's
		// looper, here the UI thread, so the callback can set views directly.
		String httpUrl = "http://web.juhe.cn:8080/constellation/getAll?consName="
				+ constellation + "&type=today&key=YOUR_JUHE_API_KEY";
		AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
		mAsyncHttpClient.get(httpUrl, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				System.out.println("----------------------今天>"
						+ response.toString());
				try {
					// On error_code 205802 the summary text is cleared and the method returns. On
					// 0 the fields are parsed. Any other code falls through to the display check,
					// which shows the values kept from the last successful reply.
					if (response.getInt("error_code") == 205802) {
						todayFortune.setText("");
						return;
					} else if (response.getInt("error_code") == 0) {
						// The prefix keeps todaySummary non-empty after any successful parse, even
						// when "summary" is an empty string, so the display check below passes.
						todaySummary = "友情提示：" + response.getString("summary");

						loveIndex = response.getString("love");
						moneyIndex = response.getString("money");
						allIndex = response.getString("all");
						workIndex = response.getString("work");
						healthIndex = response.getString("health");
						luckyNumber = response.getString("number");
						luckyColor = response.getString("color");
						nobleSign = response.getString("QFriend");
						System.out.println("!!!!!!!!!!" + loveIndex + moneyIndex + healthIndex + workIndex);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// todaySummary stays null until the first successful reply, so a first reply that
				// fails shows nothing.
				if (!TextUtils.isEmpty(todaySummary)) {
					System.out.println("!!!!!!!!!!!今日运势" + todaySummary);
					todayFortune.setText(todaySummary);
					todayHealth.setText(healthIndex);
					todayLuck.setText(luckyNumber);
					todayColor.setText(luckyColor);
					todayNobleman.setText(nobleSign);
					todayOverall.setText(allIndex);
					todayLove.setText(loveIndex);
					todayWealth.setText(moneyIndex);
					todayWork.setText(workIndex);
				}
			}

		});
	}

	/**
	 * 运势-明天
	 */
	private void loadTomorrow() {
		String httpUrl = "http://web.juhe.cn:8080/constellation/getAll?consName="
				+ constellation + "&type=tomorrow&key=YOUR_JUHE_API_KEY";
		AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
		mAsyncHttpClient.get(httpUrl, new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				System.out.println("----------------------明天>"
						+ response.toString());
				try {
					// Uses the same error-code handling as loadToday, with the 205802 branch
					// clearing only the tomorrow summary text.
					if (response.getInt("error_code") == 205802) {
						tomorrowFortune.setText("");
						return;
					} else if (response.getInt("error_code") == 0) {
						tomorrowSummary = "友情提示：" + response.getString("summary");
						loveIndex = response.getString("love");
						moneyIndex = response.getString("money");
						allIndex = response.getString("all");
						workIndex = response.getString("work");
						healthIndex = response.getString("health");
						luckyNumber = response.getString("number");
						luckyColor = response.getString("color");
						nobleSign = response.getString("QFriend");
						System.out.println("!!!!!!!!!!" + loveIndex + moneyIndex + healthIndex + workIndex);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// tomorrowSummary is kept apart from todaySummary, so each panel's display check
				// depends only on its own earlier success.
				if (!TextUtils.isEmpty(tomorrowSummary)) {
					System.out
							.println("!!!!!!!!!!!今日运势" + tomorrowSummary);
					tomorrowFortune.setText(tomorrowSummary);
					tomorrowHealth.setText(healthIndex);
					tomorrowLuck.setText(luckyNumber);
					tomorrowColor.setText(luckyColor);
					tomorrowNobleman.setText(nobleSign);
					tomorrowOverall.setText(allIndex);

					tomorrowLove.setText(loveIndex);
					tomorrowWealth.setText(moneyIndex);
					tomorrowWork.setText(workIndex);
				}
			}

		});

	}

	/**
	 * 运势-本周
	 */
	private void loadWeek() {
		String httpUrl = "http://web.juhe.cn:8080/constellation/getAll?consName="
				+ constellation + "&type=week&key=YOUR_JUHE_API_KEY";
		AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
		mAsyncHttpClient.get(httpUrl, new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				try {
					// The 205802 branch is empty and needs no return, because nothing follows the
					// try block.
					if (response.getInt("error_code") == 205802) {
					} else if (response.getInt("error_code") == 0) {
						String jobText = response.getString("job");
						String loveText = response.getString("love");
						String workText = response.getString("work");
						String moneyText = response.getString("money");
						String healthText = response.getString("health");
						// 去掉每项内容的前三个字符
						if (!TextUtils.isEmpty(jobText) && !"null".equals(jobText)) {
							// Each value is skipped when it is empty or the literal "null", which
							// getString returns for a JSON null. A ten-character value keeps its
							// last seven characters. A value of one or two characters throws, and
							// the catch below then skips every later field in the order job,
							// health, love, money, work.
							YunShiActivity.this.weekJobInfo = jobText
									.substring(3, jobText.length());
							weekJob.setText(weekJobInfo);
						}
						if (!TextUtils.isEmpty(healthText) && !"null".equals(healthText)) {
							YunShiActivity.this.weekHealthInfo = healthText.substring(3, healthText
									.length());
							weekHealth.setText(weekHealthInfo);
						}
						if (!TextUtils.isEmpty(loveText) && !"null".equals(loveText)) {
							weekLoveInfo = loveText.substring(3, loveText.length());
							weekLove.setText(weekLoveInfo);
						}
						if (!TextUtils.isEmpty(moneyText) && !"null".equals(moneyText)) {
							weekMoneyInfo = moneyText.substring(3, moneyText.length());
							weekWealth.setText(weekMoneyInfo);
						}
						if (!TextUtils.isEmpty(workText) && !"null".equals(workText)) {
							weekWorkInfo = workText.substring(3, workText.length());
							weekWork.setText(weekWorkInfo);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
	}

	/**
	 * 运势-本月
	 */
	private void loadMonth() {
		String httpUrl = "http://web.juhe.cn:8080/constellation/getAll?consName="
				+ constellation + "&type=month&key=YOUR_JUHE_API_KEY";
		AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
		mAsyncHttpClient.get(httpUrl, new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				System.out.println("----------------------本月>"
						+ response.toString());
				try {
					// Only 205802 returns early; other non-zero codes fall through and show values
					// from an earlier reply.
					if (response.getInt("error_code") == 205802) {
						return;
					} else if (response.getInt("error_code") == 0) {
						monthHealthInfo = response.getString("health");
						monthLoveInfo = response.getString("love");
						monthMoneyInfo = response.getString("money");
						monthWorkInfo = response.getString("work");
						monthAllInfo = response.getString("all");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Only the health value gates the display, so a reply with an empty health value
				// shows none of the month fields. monthJob displays the "all" value.
				if (!TextUtils.isEmpty(monthHealthInfo)) {
					monthHealth.setText(monthHealthInfo);
					monthLove.setText(monthLoveInfo);
					monthWealth.setText(monthMoneyInfo);
					monthWork.setText(monthWorkInfo);
					monthJob.setText(monthAllInfo);
				}
			}

		});
	}

	/**
	 * 运势-今年
	 */
	private void loadYear() {
		String httpUrl = "http://web.juhe.cn:8080/constellation/getAll?consName="
				+ constellation
				+ "&type=year&key=YOUR_JUHE_API_KEY";
		AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
		mAsyncHttpClient.get(httpUrl, new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				System.out.println("----------------------今年>"
						+ response.toString());
				try {
					if (response.getInt("error_code") == 205802) {
						return;
					} else if (response.getInt("error_code") == 0) {
						String love = response.getString("love");
						String career = response.getString("career");
						String finance = response.getString("finance");

						// 去掉首尾各两个字符
						yearLoveInfo = love.substring(2, love.length() - 2);
						yearFinanceInfo = finance.substring(2, finance.length() - 2);
						yearCareerInfo = career.substring(2, career.length() - 2);
					}
				} catch (JSONException | IndexOutOfBoundsException e) {
					e.printStackTrace();
				}
				// Display depends only on yearLoveInfo being non-empty, so one successful love
				// value makes all three fields show, including older or null values for the
				// others.
				if (!TextUtils.isEmpty(yearLoveInfo)) {
					yearLove.setText(yearLoveInfo);
					yearWealth.setText(yearFinanceInfo);
					yearWork.setText(yearCareerInfo);
					System.out.println("!!!!!!!!!!!今日运势" + yearSummary);
				}
			}

		});

	}

	/**
	 * Appends twelve maps, one per image, to dialogData. That list must already exist, which
	 * showConstellationDialog ensures. Calling this twice on the same list would double the grid.
	 */
	public List<Map<String, Object>> buildDialogData() {
		for (int i = 0; i < constellationImages.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("image", constellationImages[i]);
			dialogData.add(map);
		}

		return dialogData;
	}

	@Override
	public void onClick(View v) {
		// Each tab case resets all tabs, highlights and shows its own, then sends a new request.
		// Nothing is cached, so every click fetches again.
		switch (v.getId()) {
		case R.id.leftImg:

			YunShiActivity.this.finish();

			break;

		case R.id.nameText:
			showConstellationDialog();
			break;

		// 本日
		case R.id.todayImg:
			resetTabs();
			todayImg.setImageResource(R.drawable.today1);
			todayLayout.setVisibility(View.VISIBLE);
			loadToday();
			break;

		// 明天
		case R.id.mingImg:
			resetTabs();
			tomorrowImg.setImageResource(R.drawable.ming1);
			tomorrowLayout.setVisibility(View.VISIBLE);
			loadTomorrow();
			break;

		// 本周
		case R.id.zhouImg:
			resetTabs();
			weekImg.setImageResource(R.drawable.zhou1);
			weekLayout.setVisibility(View.VISIBLE);
			loadWeek();
			break;

		// 本月
		case R.id.yueImg:
			resetTabs();
			monthImg.setImageResource(R.drawable.yue1);
			monthLayout.setVisibility(View.VISIBLE);
			loadMonth();
			break;

		// 本年
		case R.id.nianImg:
			resetTabs();
			yearImg.setImageResource(R.drawable.nian1);
			yearLayout.setVisibility(View.VISIBLE);
			loadYear();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setStatusBarColor exists only from API 21, and it takes effect only with
		// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set. 0xFF002D4C is the layout's background colour with
		// full alpha.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(0xFF002D4C);
		}

		setContentView(R.layout.yunshi_layout);
		// Assigned before initViews because the click handlers and the dialog builder use context.
		this.context = YunShiActivity.this;
		initViews();
		setListeners();
		loadConstellation();
		// Today is fetched at start, so the first screen is filled without a tab click.
		loadToday();
		
		// 读取红包链接，有链接时显示红包图标
		new AsyncTask<Void, Void, Void>() {

					@Override
					protected Void doInBackground(Void... params) {
						try {
							// Jsoup's blocking fetch runs in doInBackground, off the UI thread.
							// Message 0 (empty body text) hides the icon and 1 shows it. On
							// IOException no message is sent, so the icon keeps its layout
							// visibility.
							Document doc = Jsoup.connect(
									"https://promo.example/hongbao/xingming.html")
									.get();
							hongbaoUrl = doc.body().text().trim();
							if(TextUtils.isEmpty(hongbaoUrl)) {
								handler.sendEmptyMessage(0);
							} else {
								handler.sendEmptyMessage(1);
							}

						} catch (IOException e) {
							e.printStackTrace();
						}
						return null;
					}
				}.execute();
	}
	
	/**
	 * This Handler is created as a field while the activity is built on the UI thread, so
	 * handleMessage runs there and may change the icon's visibility. Any what value other than 0
	 * shows the icon.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				hongbaoImg.setVisibility(View.GONE);
				
			} else {
				hongbaoImg.setVisibility(View.VISIBLE);
			}
		}
	};

}
