/*
 * Settings page with three tappable items: back closes it, the date item opens DataSetUpActivity
 * and the about item opens OurActivity. One onClick handles all three, telling them apart by view
 * id.
 */
package com.callavex.xiaoshuang.xingming_pd.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.peidui.chmnzr.R;

public class SetUp_Activity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(0xff5d5d5d);
		}
		setContentView(R.layout.setup_layout);
		context = this;
		((TextView) findViewById(R.id.centerText)).setText("设置");
		findViewById(R.id.leftImg).setOnClickListener(this);
		findViewById(R.id.dateText).setOnClickListener(this);
		findViewById(R.id.ourText).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the three ids registered in onCreate reach here; any other id falls through the
		// switch and does nothing.
		switch (v.getId()) {
			case R.id.leftImg:
				finish();
				break;
			//修改生日
			case R.id.dateText:
				// Uses the shared base intent, so any extras already on it are sent along too.
				startActivity(intent.setClass(context, DataSetUpActivity.class));
				break;
			//关于我们
			case R.id.ourText:
				startActivity(intent.setClass(context, OurActivity.class));
				break;
		}
	}
}
