/*
 * About screen: it sets a grey status bar where the platform supports it, titles the page "关于我们"
 * and closes when the left icon is tapped.
 */
package com.callavex.xiaoshuang.xingming_pd.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.peidui.chmnzr.R;

public class OurActivity extends BaseActivity{
	private ImageView leftImage;
	private TextView titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setStatusBarColor exists only from API 21, so older devices keep the default bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			//获取window对象
			Window window = this.getWindow();
			//允许绘制系统栏背景
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			//设置状态栏颜色
			window.setStatusBarColor(0xff5d5d5d);
		}
		setContentView(R.layout.our_layout);
		leftImage = (ImageView)findViewById(R.id.leftImg);
		titleText = (TextView) findViewById(R.id.centerText);
		titleText.setText("关于我们");
		leftImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
