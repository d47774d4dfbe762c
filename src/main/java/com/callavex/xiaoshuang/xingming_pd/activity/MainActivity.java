/*
 * Drives the app's home screen. onCreate builds a two-page pager and binds the feature buttons,
 * then reads the saved constellation to show its icon and fetch today's fortune, and loads the
 * banner ad and remote config. The config is stored in preferences and refetched at most once a
 * day. The pager always holds the fortune page; when a "channel" preference is set, a promotion
 * page, indicator dots and auto-scrolling through autoScrollHandler are added. Views must exist
 * before listeners are bound, and the constellation must be loaded before the fortune request, so
 * the call order in onCreate matters.
 */
package com.callavex.xiaoshuang.xingming_pd.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.peidui.chmnzr.R;
import com.callavex.xiaoshuang.xingming_pd.h5.FortuneActivity;
import com.callavex.xiaoshuang.xingming_pd.reader.activity.NovelActivity;
import com.callavex.xiaoshuang.xingming_pd.shopping.activity.FXingActivity;
import com.callavex.xiaoshuang.xingming_pd.shopping.util.DensityUtils;
import com.callavex.xiaoshuang.xingming_pd.tool.AppConfig;
import com.callavex.xiaoshuang.xingming_pd.tool.RemoteNotice;
import com.callavex.xiaoshuang.xingming_pd.tool.ResultCallback;
import com.callavex.xiaoshuang.xingming_pd.tool.SpUtil;
import com.callavex.xiaoshuang.xingming_pd.view.AdWebView;
import com.callavex.xiaoshuang.xingming_pd.view.CustomViewPager;
import com.callavex.xiaoshuang.xingming_pd.view.NotificationDialogHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements OnClickListener {
	private RelativeLayout bgLayout;
	private CustomViewPager adViewPager;//广告ViewPager
	private LinearLayout viewPagerTabs;//viewpager切换的圆点
	private List<View> pageViews = new ArrayList<View>();
	private StarPagerAdapter pagerAdapter;
	private ImageView constellationImg;
	private TextView todayText;
	private TextView moreText;
	private TextView shopText;
	String constellation;
	String todaySummary;
	private AdWebView adWebView;
	private TextView exitAdText;
	/**
	 * Static reference set in onCreate so other code can reach the running home screen.
	 */
	public static MainActivity instance = null;
	public static int defaultRequestCode = 1234;
	private String lastText = "";
	/**
	 * Icons listed in the same sign order as the if-chain in showConstellationIcon.
	 */
	private int[] constellationIcons = {R.drawable.baiyang, R.drawable.jinniu, R.drawable.shuangzi, R.drawable.juxie,
			R.drawable.shizi, R.drawable.chunv, R.drawable.tianchen, R.drawable.tianxie, R.drawable.sheshou,
			R.drawable.moxie, R.drawable.shuiping, R.drawable.shuangyu};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		MainActivity.instance = this;
		context = this;

		// initViews has to run before bindClickListeners because moreText is only found when the
		// pager pages are inflated.
		initViews();
		bindClickListeners();
		// Sets constellation before loadTodayFortune builds its request URL from it.
		loadConstellation();
		loadTodayFortune();
		loadAdAndConfig();
		
		// The pocket ad is only offered once the remote notice check reports back.
		RemoteNotice.checkNotice(this, new ResultCallback() {
			@Override
			public void onResult(Object object) {
				showPocketAd();
			}
		});
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Returning to the screen re-runs the ad and config load; the one-day throttle inside
		// keeps the config fetch from repeating.
		loadAdAndConfig();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the pending 1001 message so the self-rescheduling scroll loop stops touching the
		// pager after destroy.
		autoScrollHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * Shows the pocket dialog only when a pocket URL has been stored under the app-prefixed key.
	 */
	private void showPocketAd() {//弹出广告
		String url = SpUtil.getString(this, AppConfig.appPrefix + "_pocket");
		if (!TextUtils.isEmpty(url)) {
			NotificationDialogHelper.showNotificationDialog(this, "drawable://" + R.drawable.ic_pocket, url);
		}
	}

	/**
	 * Shows the web banner if an ad key is stored, seeds default host lists, then fetches remote
	 * config unless one was saved within the last day.
	 */
	private void loadAdAndConfig() {
		String adUrl = SpUtil.getString(this, AppConfig.appPrefix + "_ad");
		if (!TextUtils.isEmpty(adUrl)) {
			// 70 dp converted to pixels and passed as both width and height of the banner request.
			int adSize = DensityUtils.dpToPx(70.0F);
			adWebView.setVisibility(View.VISIBLE);
			exitAdText.setVisibility(View.VISIBLE);
			adWebView.loadUrl("http://www.partner.example/channel1.html?w=" + adSize + "&h=" + adSize);
			
			// The close label hides both the banner and itself; nothing is stored, so the banner
			// returns on the next call.
			exitAdText.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					adWebView.setVisibility(View.GONE);
					exitAdText.setVisibility(View.GONE);
				}
			});
		}
		
		AsyncHttpClient client = new AsyncHttpClient();
		final long now = System.currentTimeMillis();
		String reqTimeStr = SpUtil.getString(this, "config_req_time");
		String dnsConfig = SpUtil.getString(this, "dns_config");
		String taobaoConfig = SpUtil.getString(this, "taobao_config");
		String taobaoLoadConfig = SpUtil.getString(this, "taobao_load_config");
		
		// Defaults are written before the throttle check so these lists exist even when the fetch
		// below is skipped.
		if (TextUtils.isEmpty(dnsConfig)) {
			SpUtil.putString(this, "dns_config", "shop.example,alicdn.com,tj.quan,tj.ffquan,dataoke.com");
		}
		
		if (TextUtils.isEmpty(taobaoConfig)) {
			SpUtil.putString(this, "taobao_config", "uland.taobao.com,click.taobao.com,detail.m.tmall.com");
		}
		
		if (TextUtils.isEmpty(taobaoLoadConfig)) {
			SpUtil.putString(this, "taobao_load_config", "uland.taobao.com");
		}
		
		// 1000*60*60*24 = 86,400,000 ms; for example, a request saved 23 hours ago returns here
		// and skips the fetch.
		if (!TextUtils.isEmpty(reqTimeStr)) {
			long reqTime = Long.parseLong(reqTimeStr);
			
			if (now - reqTime <= 1000 * 60 * 60 * 24) {
				return ;
			}
		}
		
		// The handler runs only on a successful JSON response, so a failed request leaves
		// config_req_time unchanged and the next call tries again.
		client.get("https://www.partner.example/android/config.txt", new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject json) {
				try {
					// Each key is copied only if present, so missing keys keep their earlier or
					// default values.
					if (json.has("kingreader_url")) {
						SpUtil.putString(context, "kingreader_url", json.getString("kingreader_url"));
					}
					
					if (json.has("coupons_url")) {
						SpUtil.putString(context, "coupons_url", json.getString("coupons_url"));
					}
					
					if (json.has("dns_config")) {
						SpUtil.putString(context, "dns_config", json.getString("dns_config"));
					}
					
					if (json.has("taobao_config")) {
						SpUtil.putString(context, "taobao_config", json.getString("taobao_config"));
					}
					if (json.has("taobao_load_config")) {
						SpUtil.putString(context, "taobao_load_config", json.getString("taobao_load_config"));
					}
					// The timestamp is written only after the keys are parsed; a parse exception
					// skips it and allows a retry.
					SpUtil.putString(context, "config_req_time", "" + now);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});
	}

	private void initViews() {
		adWebView = (AdWebView) findViewById(R.id.adWeb);
		exitAdText = (TextView) findViewById(R.id.tvExitAd);
		bgLayout = (RelativeLayout) findViewById(R.id.rl_bg);
		// The background opens the novel screen only when the view carries a tag, so an untagged
		// background ignores taps.
		bgLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getTag() != null) {
					Intent intent = new Intent(MainActivity.this, NovelActivity.class);
					startActivity(intent);
				}
			}
		});
		adViewPager = (CustomViewPager) findViewById(R.id.adViewPager);
		viewPagerTabs = (LinearLayout) findViewById(R.id.viewPagerTabs);
		// Keeps currentPage and the indicator dots in step with manual swipes.
		adViewPager.setOnPageChangeListener(new PageChangeListener());
		initPagerItems();
		// The praise dialog is only requested while the views are being built, so it can appear
		// once per onCreate.
		showPraiseDialog();
	}

	/**
	 * Builds the fortune page, adds a promotion page when a channel is set, and attaches the
	 * adapter once the page list is final.
	 */
	private void initPagerItems() {
		View pageView = LayoutInflater.from(context).inflate(R.layout.view_today_stars, null, false);
		shopText = (TextView) pageView.findViewById(R.id.shopText);
		shopText.setOnClickListener(this);
		moreText = (TextView) pageView.findViewById(R.id.gengduo);
		constellationImg = (ImageView) pageView.findViewById(R.id.nameImg);
		todayText = (TextView) pageView.findViewById(R.id.todayText);
		pageViews.add(pageView);
		String channelId = SpUtil.getString(this, "channel");

		// Without a channel there is a single page, the dots are hidden and auto-scroll never
		// starts.
		if (!TextUtils.isEmpty(channelId)) {
			pageView = LayoutInflater.from(context).inflate(R.layout.view_viewpager_item, null, false);
			ImageView imgShareIcon = (ImageView) pageView.findViewById(R.id.imgShareIcon);
			TextView tvName = (TextView) pageView.findViewById(R.id.tvName);
			TextView tvDes = (TextView) pageView.findViewById(R.id.tvDes);
			// Built-in promotion values, used unless the stored extension JSON replaces them.
			String iconUrl = "icon_share_bill";
			String appName = "女生记账";
			String appDes = "记录生活中的每一笔开支，养成良好的理财习惯，管好自己的钱包子，做一个会生活的女人。";
			String appPackage = "com.example.bill";
			String adUrl = "";
			int target = 5;
			String adDesc = SpUtil.getString(context, "extension");
			if (!TextUtils.isEmpty(adDesc)) {
				// Fields are read in order, so if for example "url" is missing, icon, name,
				// description and package are already replaced while url and target keep their
				// defaults.
				try {
					JSONObject object = new JSONObject(adDesc);
					iconUrl = object.getString("icon");
					appName = object.getString("name");
					appDes = object.getString("des");
					appPackage = object.getString("package");
					adUrl = object.getString("url");
					target = object.getInt("target");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Any icon value containing "http" is loaded from the network; otherwise it is looked
			// up as a drawable resource name in this package.
			if (iconUrl.contains("http")) {
				ImageLoader.getInstance().displayImage(iconUrl, imgShareIcon);
			} else {
				int picResId = context.getResources().getIdentifier(iconUrl, "drawable", context.getPackageName());
				imgShareIcon.setImageResource(picResId);
			}
			appName = "【下载推广—" + appName + "】";
			tvName.setText(appName);
			tvDes.setText(appDes);
			final String marketUrl = "market://details?id=" + appPackage;
			final int adTarget = target;
			final String url = adUrl;
			pageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					com.c.a.b.a(context, "ad_cilck");
					try {
						// Targets 3 and 4 open the configured URL in a viewer, but only if it is
						// non-empty. Target 5 opens the store page for the package. Any other
						// target does nothing.
						if (adTarget == 3 || adTarget == 4) {
							if (!TextUtils.isEmpty(url)) {
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.setData(Uri.parse(url));
								startActivity(intent);
							}
							return;
						}
						if (adTarget == 5) {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse(marketUrl));
							startActivity(intent);
							return;
						}
					} catch (Exception e) {
						Toast.makeText(context, "您的手机上没有安装Android应用市场", Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
				}
			});

			viewPagerTabs.setVisibility(View.VISIBLE);
			pageViews.add(pageView);
			// Starts the 3-second auto-scroll loop; it is started only here, once a second page
			// exists.
			autoScrollHandler.sendEmptyMessageDelayed(1001, 3000);
		} else {
			viewPagerTabs.setVisibility(View.GONE);
		}
		
		pagerAdapter = new StarPagerAdapter();
		adViewPager.setAdapter(pagerAdapter);
	}

	/**
	 * Asks for a store rating once per launch, only for channel builds and until IS_PRAISED is
	 * "true".
	 */
	private void showPraiseDialog() {
		String isPraised = SpUtil.getString(context, "IS_PRAISED");
		String channel = SpUtil.getString(context, "channel");
		if (TextUtils.isEmpty(channel)) {
			return;
		}
		if (!TextUtils.isEmpty(isPraised) && "true".equals(isPraised)) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("提示").setMessage("听网友们说好评可以不用受广告骚扰，妈妈再也不担心我玩手机了^_^……");
		builder.setPositiveButton("听网友的", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://details?id=com.example.rateapp"));
					startActivity(intent);
					// Recorded only after the store opens; if startActivity throws, the flag stays
					// unset and the dialog returns on the next launch.
					SpUtil.putString(context, "IS_PRAISED", "true");
				} catch (Exception e) {
					e.printStackTrace();
				}
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("任性", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * All listed views route to onClick below, which switches on the view id.
	 */
	private void bindClickListeners() {
		moreText.setOnClickListener(this);
		findViewById(R.id.leftImg).setOnClickListener(this);
		findViewById(R.id.centerImg).setOnClickListener(this);
		findViewById(R.id.rightImg).setOnClickListener(this);
		findViewById(R.id.xingzuoImg).setOnClickListener(this);
		findViewById(R.id.xingmingImg).setOnClickListener(this);
		findViewById(R.id.xuexingImg).setOnClickListener(this);
		findViewById(R.id.shengxiaoImg).setOnClickListener(this);
		findViewById(R.id.yunshiImg).setOnClickListener(this);
		findViewById(R.id.ceshiImg).setOnClickListener(this);
	}

	private void loadConstellation() {
		// Reads the sign saved under "xingzuo"; an empty default matches no branch in
		// showConstellationIcon.
		SharedPreferences pref = getSharedPreferences("Num", MODE_PRIVATE);
		constellation = pref.getString("xingzuo", "");
		showConstellationIcon();
	}

	/**
	 * Compares against the twelve Chinese sign names; an unmatched value leaves the layout's
	 * default image.
	 */
	private void showConstellationIcon() {
		if (constellation.equals("白羊座")) {
			constellationImg.setImageResource(R.drawable.baiyang);
		} else if (constellation.equals("金牛座")) {
			constellationImg.setImageResource(R.drawable.jinniu);
		} else if (constellation.equals("双子座")) {
			constellationImg.setImageResource(R.drawable.shuangzi);
		} else if (constellation.equals("巨蟹座")) {
			constellationImg.setImageResource(R.drawable.juxie);
		} else if (constellation.equals("狮子座")) {
			constellationImg.setImageResource(R.drawable.shizi);
		} else if (constellation.equals("处女座")) {
			constellationImg.setImageResource(R.drawable.chunv);
		} else if (constellation.equals("天秤座")) {
			constellationImg.setImageResource(R.drawable.tianchen);
		} else if (constellation.equals("天蝎座")) {
			constellationImg.setImageResource(R.drawable.tianxie);
		} else if (constellation.equals("射手座")) {
			constellationImg.setImageResource(R.drawable.sheshou);
		} else if (constellation.equals("摩羯座")) {
			constellationImg.setImageResource(R.drawable.moxie);
		} else if (constellation.equals("水瓶座")) {
			constellationImg.setImageResource(R.drawable.shuiping);
		} else if (constellation.equals("双鱼座")) {
			constellationImg.setImageResource(R.drawable.shuangyu);
		}
	}

	/**
	 * Requests today's fortune for the loaded sign and shows its summary with a "more" link.
	 */
	private void loadTodayFortune() {//聚合app今日运势
		String url = "http://web.juhe.cn:8080/constellation/getAll?" +
				"consName=" + constellation +
				"&" +
				"type=today" +
				"&key=YOUR_JUHE_API_KEY";
		AsyncHttpClient httpClient = new AsyncHttpClient();
		httpClient.get(url, new JsonHttpResponseHandler() {
			/**
			 * On success.
			 *
			 * @param statusCode the status code
			 * @param headers    the headers
			 * @param response   the response
			 */
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				try {
					// Error 205802 clears the text and hides "more" before returning, so the empty
					// check below is skipped.
					if (response.getInt("error_code") == 205802) {
						Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT).show();
						todayText.setText("");
						moreText.setVisibility(View.GONE);
						return;
					}
					// For any other non-zero code todaySummary keeps its previous value; a missing
					// key throws and also falls through to the check below.
					if (response.getInt("error_code") == 0){
						todaySummary = "友情提示：" + response.getString("summary");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// With no summary the text is left as it was and only a toast is shown.
				if (!TextUtils.isEmpty(todaySummary)) {
					todayText.setText(todaySummary);
					moreText.setVisibility(View.VISIBLE);
				} else {
					Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Most cases reuse the inherited intent, retargeted through setClass, while the shop case
		// builds a fresh one. The "more" label, center image and yunshi image all open the same
		// fortune screen.
		switch (v.getId()) {
			case R.id.leftImg:
				startActivity(intent.setClass(context, FortuneActivity.class));
				break;
			case R.id.centerImg: {
				startActivity(intent.setClass(context, YunShiActivity.class));
				break;
			}
			case R.id.rightImg:
				startActivity(intent.setClass(context, SetUp_Activity.class));
				break;
			case R.id.gengduo:
				startActivity(intent.setClass(context, YunShiActivity.class));
				break;
			case R.id.xingzuoImg:
				startActivity(intent.setClass(context, XingZuoActivity_P.class));
				break;
			case R.id.xingmingImg:
				startActivity(intent.setClass(context, XingMingActivity_P.class));
				break;
			case R.id.xuexingImg:
				startActivity(intent.setClass(context, XueXingActivity_P.class));
				break;
			case R.id.shengxiaoImg:
				startActivity(intent.setClass(context, ShengXiaoActivity_P.class));
				break;
			case R.id.yunshiImg:
				startActivity(intent.setClass(context, YunShiActivity.class));
				break;
			case R.id.ceshiImg:
				startActivity(intent.setClass(context, CeShiActivity.class));
				break;
			case R.id.shopText:
				startActivity(new Intent(this, FXingActivity.class));
				break;
		}
	}
	
	/**
	 * Advances one page every 3000 ms and wraps around. With two pages, currentPage goes 0 → 1,
	 * and then, since 1 ≥ size−1, back to 0.
	 */
	private Handler autoScrollHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1001) {
				if (currentPage >= pageViews.size() - 1) {
					currentPage = 0;
				} else {
					currentPage++;
				}
				adViewPager.setCurrentItem(currentPage);
				// Reposts itself, so the loop runs until onDestroy removes the messages.
				autoScrollHandler.sendEmptyMessageDelayed(1001, 3000);
			}
		}
	};

	/**
	 * Shared by the scroll handler and the page listener, so a swipe also moves the point the
	 * auto-scroll continues from.
	 */
	private int currentPage = 0;
	
	/**
	 * Serves the prebuilt views in pageViews, adding and removing the same instances instead of
	 * inflating new ones.
	 */
	private class StarPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(pageViews.get(position));
			return pageViews.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(pageViews.get(position));
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page object is the view itself, so identity comparison is enough.
			return view == object;
		}
	}

	public class PageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int position) {
			currentPage = position;
			// Only positions 0 and 1 recolor the dots, which matches the most pages initPagerItems
			// can create. The selected dot gets the full title colour and the other dots the half
			// colour.
			if (position <= 1) {
				for (int i = 0; i < viewPagerTabs.getChildCount(); i++) {
					if (i == position) {
						viewPagerTabs.getChildAt(i).setBackgroundColor(context.getResources().getColor(R.color.title_bg_color));
					} else {
						viewPagerTabs.getChildAt(i).setBackgroundColor(context.getResources().getColor(R.color.half_title_bg_color));
					}
				}
			}
		}

		@Override
		public void onPageScrolled(int position, float offset, int offsetPixel) {
			
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			
		}
	}
}
