/*
 * Shows a single result text taken from the "name" extra of the intent that opened it, under a
 * purple title bar with a back button that closes the page.
 */
package com.callavex.xiaoshuang.xingming_pd.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.peidui.chmnzr.R;

/**
 * 测试结果：显示测试页面用 "name" 传来的答案解析
 */
public class CeShi_Reault extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(0xff9649FB);
		}
		setContentView(R.layout.ceshi_reault);
		findViewById(R.id.relative).setBackgroundColor(Color.parseColor("#9649FB"));
		((TextView) findViewById(R.id.centerText)).setText("测试结果");
		((TextView) findViewById(R.id.resultText)).setText(getIntent().getStringExtra("name"));
		findViewById(R.id.leftImg).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
