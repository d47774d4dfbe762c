package com.callavex.xiaoshuang.xingming_pd.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peidui.chmnzr.R;
import com.callavex.xiaoshuang.xingming_pd.tool.NewWindow2;

@SuppressLint("ResourceAsColor")
public class XingZuo_Result extends BaseActivity implements View.OnClickListener {

	private TextView GirlText, BoyText, ResultText, CenterText;
	String GirlStaName, BoyStaName, ResultStr;
	int starNum1, starNum2;

	private RelativeLayout xingzuoresultrela;
	private ImageView hongbao;
	/**
	 * url and array list the twelve signs in the same order, so one index picks both.
	 */
	private int url[] = { R.drawable.baiyang, R.drawable.jinniu, R.drawable.shuangzi,
			R.drawable.juxie, R.drawable.shizi, R.drawable.chunv,
			R.drawable.tianchen, R.drawable.tianxie, R.drawable.sheshou,
			R.drawable.moxie, R.drawable.shuiping, R.drawable.shuangyu };
	private String array[] = { "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
			"天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座" };
	private String url2 = "";
	

	private void initViews() {
		hongbao = (ImageView) findViewById(R.id.hongbaoImg);
		hongbao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				intent = new Intent(context, NewWindow2.class);
				intent.putExtra("url", url2);
				startActivity(intent);
			}
		});
		xingzuoresultrela = (RelativeLayout) findViewById(R.id.relative);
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
			// Any code other than 0 shows the image.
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
		// A saved "boy" swaps which extra fills the girl's and the boy's sign name.
		if (savedValue.equals("boy")) {
			GirlStaName = getIntent().getStringExtra("starname2");
			BoyStaName = getIntent().getStringExtra("starname1");


		} else {
			GirlStaName = getIntent().getStringExtra("starname1");
			BoyStaName = getIntent().getStringExtra("starname2");

		}

		// buildResult runs before the next line so that ResultStr is set when it is shown.
		buildResult();
		ResultText.setText(ResultStr);
		starNum1 = getIntent().getIntExtra("i1", 0);
		starNum2 = getIntent().getIntExtra("i2", 0);
		// starNum1 and starNum2 default to 0, the first sign, and must stay within 0 to 11 or the
		// url lookup throws.
		Drawable gril = XingZuo_Result.this.getResources().getDrawable(url[starNum1]);
		// setCompoundDrawables draws nothing useful without bounds, so each drawable gets its
		// minimum size first.
		gril.setBounds(0, 0, gril.getMinimumWidth(), gril.getMinimumHeight());
		Drawable boy = XingZuo_Result.this.getResources().getDrawable(url[starNum2]);
		boy.setBounds(0, 0, boy.getMinimumWidth(), boy.getMinimumHeight());
		// The picture for starNum1 goes under GirlText only when the saved value is "boy";
		// otherwise it goes under BoyText.
		if (savedValue.equals("boy")) {
			GirlText.setCompoundDrawables(null, null, null, gril);	
			BoyText.setCompoundDrawables(null, null, null, boy);
		} else {
			BoyText.setCompoundDrawables(null, null, null, gril);
			GirlText.setCompoundDrawables(null, null, null, boy);		
		}
	}

	
	}
