/*
 * Shows how compatible two Chinese zodiac signs are, taking both names and two icon indexes from
 * the launching intent. onCreate builds the views, wires the back button, then showResult assigns
 * the names to the boy or girl side and loadResultContent picks the text. A background fetch then
 * reads a link from a web page and signals the handler, which hides or shows the red-packet icon
 * that opens that link.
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
public class ShengXiao_Result extends BaseActivity implements
		View.OnClickListener {
	private ImageView hongbaoImg, xianImg;
	private RelativeLayout relative;
	private TextView centerText, Gril_Text, Boy_Text, Result_Text;
	/**
	 * iconIds and zodiacNames share the same order, rat to pig, so index k is the same sign in
	 * both.
	 */
	private int[] iconIds = { R.drawable.shu, R.drawable.niu, R.drawable.hu,
			R.drawable.tu, R.drawable.long1, R.drawable.she, R.drawable.ma,
			R.drawable.yang, R.drawable.hou, R.drawable.ji, R.drawable.gou,
			R.drawable.zhu, };
	private String[] zodiacNames = { "鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡",
			"狗", "猪" };
	String boyStarname;// 男方星名
	String girlStarname;// 女方星名
	String content;// 结果描述
	int i1, i2;
	private String url = "";

	private void initViews() {
		hongbaoImg = (ImageView) findViewById(R.id.hongbaoImg);
		xianImg = (ImageView) findViewById(R.id.xianImg);
		xianImg.setImageResource(R.drawable.lv_xian);
		relative = (RelativeLayout) findViewById(R.id.relative);
		relative.setBackgroundColor(Color.parseColor("#5AD563"));
		centerText = (TextView) findViewById(R.id.centerText);
		centerText.setText(R.string.p_result);
		Gril_Text = (TextView) findViewById(R.id.Gril_Text);
		Boy_Text = (TextView) findViewById(R.id.Boy_Text);
		Result_Text = (TextView) findViewById(R.id.Result_Text);

		// 红包图标：打开网页
		hongbaoImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, NewWindow2.class);
				intent.putExtra("url", url);
				startActivity(intent);
			}
		});
	}
	/**
	 * The handler is built with the activity on the main thread, so the background task can change
	 * the icon's visibility through it: 0 hides the icon, any other value shows it.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			if (msg.what == 0) {
				hongbaoImg.setVisibility(View.GONE);
			}else{
				hongbaoImg.setVisibility(View.VISIBLE);
			}
		}
	};

	/**
	 * 绑定点击事件
	 */
	private void bindBackListener() {
		findViewById(R.id.leftImg).setOnClickListener(
				this);
	}

	
	private void showResult() {
		// 按保存的性别分配双方星名
		loadString("num");
		// savedValue is filled by the loadString call above; when it is "boy", starname1 belongs
		// to the boy and starname2 to the girl.
		if (savedValue.equals("boy")) {
			boyStarname = getIntent().getStringExtra("starname1");
			girlStarname = getIntent().getStringExtra("starname2");
		} else {
			girlStarname = getIntent().getStringExtra("starname1");
			boyStarname = getIntent().getStringExtra("starname2");
		}
		loadResultContent();
		Result_Text.setText(content);

		i1 = getIntent().getIntExtra("i1", 0);
		i2 = getIntent().getIntExtra("i2", 0);
		// i1 and i2 index into iconIds, so they must be 0 to 11 or this throws. A missing extra
		// defaults to 0, the first entry.
		Drawable firstIcon = getResources().getDrawable(iconIds[i1]);
		// setCompoundDrawables draws a drawable at its current bounds, so each icon needs bounds
		// set first or it would take up no space.
		firstIcon.setBounds(0, 0, firstIcon.getMinimumWidth(),
				firstIcon.getMinimumHeight());
		Drawable secondIcon = getResources().getDrawable(iconIds[i2]);
		secondIcon.setBounds(0, 0, secondIcon.getMinimumWidth(),
				secondIcon.getMinimumHeight());
		// When savedValue is "boy", the i1 icon goes under Gril_Text; otherwise it goes under
		// Boy_Text.
		if (savedValue.equals("boy")) {
			Gril_Text.setCompoundDrawables(null, null, null, firstIcon);
			Boy_Text.setCompoundDrawables(null, null, null, secondIcon);
		} else {
			Boy_Text.setCompoundDrawables(null, null, null, firstIcon);
			Gril_Text.setCompoundDrawables(null, null, null, secondIcon);
		}
	}

	/**
	 * 按两个生肖在 zodiacNames 中的位置看六合、三合、六冲、六害
	 */
	private void loadResultContent() {
		int i = Arrays.asList(zodiacNames).indexOf(boyStarname);
		int j = Arrays.asList(zodiacNames).indexOf(girlStarname);
		String names = "属" + boyStarname + "与属" + girlStarname;
		// The checks run in order. For pairs with different indexes, the sums or differences that
		// pass later branches never pass an earlier one.
		if (i == j) {
			content = names + "：同一生肖\n你们属相相同，脾气相近，容易理解对方，但也要防止针锋相对、互不相让。";
		} else if ((i + j) % 12 == 1) {
			content = names + "：六合，天作之合\n你们属相六合，性情互补，相处和睦，同心同德，是难得的好姻缘。";
		} else if ((i - j) % 4 == 0) {
			content = names + "：三合，志同道合\n你们属相三合，目标一致，彼此扶持，感情与事业都能相互成就。";
		} else if (Math.abs(i - j) == 6) {
			content = names + "：六冲，需多忍让\n你们属相六冲，个性相冲，容易争吵，需要多些忍让与理解才能长久。";
		} else if ((i + j) % 12 == 7) {
			content = names + "：六害，贵在坦诚\n你们属相六害，相处中容易生出猜疑与误会，坦诚相待才能化解隔阂。";
		} else {
			content = names + "：平和相处\n你们属相没有相冲相害，相处平和，只要用心经营，感情也能细水长流。";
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
			// setStatusBarColor only works from Lollipop on, with the system-bar flag above, and
			// uses the same green as the header.
			window.setStatusBarColor(0xFF5AD563);
		}
		setContentView(R.layout.xingzuo_result);
		// context must be set before the red-packet click listener can build its intent.
		context = this;
		initViews();
		bindBackListener();
		showResult();

		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				try {
					Document document = Jsoup.connect(
							"https://www.app-host.example/hongbao/xingming.html").get();
					// The page body's trimmed text is the link. The click handler passes whatever
					// url holds at the time, "" until a fetch succeeds.
					url = document.body().text().trim();
					if (TextUtils.isEmpty(url)) {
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
}
