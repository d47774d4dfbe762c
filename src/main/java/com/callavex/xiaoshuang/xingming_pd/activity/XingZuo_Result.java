/*
 * Shows a compatibility verdict for two star signs received through the launching Intent, and
 * places each sign's icon under the matching girl or boy label. onCreate builds the views first,
 * then fills them in initData, which calls buildResult. A background task then fetches a remote
 * page and stores its text in hongbaoUrl, which the red-envelope image's click handler opens in
 * NewWindow2. The task tells MessageHandler whether that image should be shown.
 */
package com.callavex.xiaoshuang.xingming_pd.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peidui.chmnzr.R;
import com.callavex.xiaoshuang.xingming_pd.tool.NewWindow2;

import java.io.IOException;
import java.util.Arrays;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

@SuppressLint("ResourceAsColor")
public class XingZuo_Result extends BaseActivity implements View.OnClickListener {

	private TextView GirlText, BoyText, ResultText, CenterText;
	String GirlStaName, BoyStaName, ResultStr;
	/**
	 * Positions into iconIds taken from the "i1" and "i2" extras.
	 */
	int starNum1, starNum2;

	private RelativeLayout xingzuoresultrela;
	private ImageView hongbao;
	/**
	 * iconIds and signNames list the twelve signs in the same order, so one index picks both.
	 */
	private int iconIds[] = { R.drawable.baiyang, R.drawable.jinniu, R.drawable.shuangzi,
			R.drawable.juxie, R.drawable.shizi, R.drawable.chunv,
			R.drawable.tianchen, R.drawable.tianxie, R.drawable.sheshou,
			R.drawable.moxie, R.drawable.shuiping, R.drawable.shuangyu };
	private String signNames[] = { "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
			"天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座" };
	/**
	 * Stays empty until the fetch succeeds, so a click before then passes an empty url.
	 */
	private String hongbaoUrl = "";
	

	private void initViews() {
		hongbao = (ImageView) findViewById(R.id.hongbaoImg);
		hongbao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The intent and context fields come from BaseActivity, and context is assigned in
				// onCreate before this listener can run.
				intent = new Intent(context, NewWindow2.class);
				intent.putExtra("url", hongbaoUrl);
				startActivity(intent);
			}
		});
		xingzuoresultrela = (RelativeLayout) findViewById(R.id.relative);
		// Same blue as the status bar colour set in onCreate, so the header and the bar look
		// continuous.
		xingzuoresultrela.setBackgroundColor(Color.parseColor("#018EE0"));
		CenterText = (TextView) findViewById(R.id.centerText);
		CenterText.setText(R.string.p_result);
		GirlText = (TextView) findViewById(R.id.Gril_Text);
		BoyText = (TextView) findViewById(R.id.Boy_Text);
		ResultText = (TextView) findViewById(R.id.Result_Text);
	}
	

	// Shows or hides the red-envelope image depending on the message code
	private Handler MessageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Code 0 means the fetched page had no text, and 1 means it had some; the handler
			// applies either one to hongbao.
			if (msg.what == 0) {
				hongbao.setVisibility(View.GONE);

			} else {
				hongbao.setVisibility(View.VISIBLE);

			}
	
		}
	};

	private void up_Button() {
		findViewById(R.id.leftImg).setOnClickListener(this);
	}

	private void initData() {
		loadString("num");
		// The saved value decides which extra holds the girl's sign: with "boy", starname2 is the
		// girl's, otherwise starname1 is.
		if (savedValue.equals("boy")) {
			GirlStaName = getIntent().getStringExtra("starname2");
			BoyStaName = getIntent().getStringExtra("starname1");


		} else {
			GirlStaName = getIntent().getStringExtra("starname1");
			BoyStaName = getIntent().getStringExtra("starname2");

		}

		buildResult();
		ResultText.setText(ResultStr);
		starNum1 = getIntent().getIntExtra("i1", 0);
		starNum2 = getIntent().getIntExtra("i2", 0);
		// starNum1 and starNum2 default to 0, the first sign, and must stay within 0 to 11 or the
		// iconIds lookup throws.
		Drawable firstIcon = XingZuo_Result.this.getResources().getDrawable(iconIds[starNum1]);
		// setCompoundDrawables draws using the drawable's own bounds, so they are set to its
		// minimum size first or the icon would not appear at the intended size.
		firstIcon.setBounds(0, 0, firstIcon.getMinimumWidth(), firstIcon.getMinimumHeight());
		Drawable secondIcon = XingZuo_Result.this.getResources().getDrawable(iconIds[starNum2]);
		secondIcon.setBounds(0, 0, secondIcon.getMinimumWidth(), secondIcon.getMinimumHeight());
		if (savedValue.equals("boy")) {
			GirlText.setCompoundDrawables(null, null, null, firstIcon);	
			BoyText.setCompoundDrawables(null, null, null, secondIcon);
		} else {
			BoyText.setCompoundDrawables(null, null, null, firstIcon);
			GirlText.setCompoundDrawables(null, null, null, secondIcon);		
		}
	}

	/**
	 * The verdict follows the two signs' elements (fire, earth, air, water in turn along signNames);
	 * either order of the two signs gives the same text.
	 */
	private void buildResult() {
		// Both names must match an entry of signNames exactly, because indexOf gives -1 for
		// anything else.
		int i = Arrays.asList(signNames).indexOf(GirlStaName);
		int j = Arrays.asList(signNames).indexOf(BoyStaName);
		String[] elements = { "火", "土", "风", "水" };
		String names = signNames[Math.min(i, j)] + "与" + signNames[Math.max(i, j)];
		// The index mod 4 gives the element. For example, 白羊座 (0) with 双子座 (2) gives e1=0 and
		// e2=2, a difference of 2, so the verdict is 相生. 白羊座 (0) with 巨蟹座 (3) sums to 3, so it is
		// 相克. 金牛座 (1) with 双子座 (2) also sums to 3. Pairs such as fire with earth (0,1) or air with
		// water (2,3) match no test and get the plain verdict.
		int e1 = Math.min(i % 4, j % 4), e2 = Math.max(i % 4, j % 4);
		// The same-sign check comes first because equal signs also share an element and would
		// otherwise take the next branch.
		if (i == j) {
			ResultStr = names + "：同一星座，心意相通\n你们脾气相近，一拍即合，默契十足；但也容易在同样的地方较劲，多些包容会更长久。";
		} else if (e1 == e2) {
			ResultStr = names + "：同属" + elements[e1] + "象星座，志趣相投\n你们看待事物的方式相近，很容易理解彼此，相处自然融洽。";
		} else if (e2 - e1 == 2) {
			// fire with air, earth with water
			ResultStr = names + "：" + elements[e1] + elements[e2] + "相生，彼此成就\n你们一个给对方动力，一个给对方方向，相互扶持，感情会越来越好。";
		} else if (e1 + e2 == 3) {
			// fire with water, earth with air
			ResultStr = names + "：" + elements[e1] + elements[e2] + "相克，需要磨合\n你们的性格差异较大，容易因小事争执，多一些体谅和沟通，才能走得更远。";
		} else {
			ResultStr = names + "：平淡相处，互有所补\n你们之间没有太强烈的火花，却也少有冲突，细水长流，用心经营便能长久。";
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftImg:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(0xff018ee0);
		}
		setContentView(R.layout.xingzuo_result);
		context = this;
		initViews();
		up_Button();
		// Must run after initViews, because it writes to the text views found there.
		initData();

		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				try {
					Document document = Jsoup.connect(
							"https://www.app-host.example/hongbao/xingming.html").get();
					// The trimmed text of the whole page body is used directly as the link. On an
					// IOException no message is sent, so the image keeps whatever visibility the
					// layout gave it.
					hongbaoUrl = document.body().text().trim();
					if (TextUtils.isEmpty(hongbaoUrl)) {
						MessageHandler.sendEmptyMessage(0);
					} else {
						MessageHandler.sendEmptyMessage(1);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				return null;
			}
		}.execute();
	}
}
