package com.callavex.xiaoshuang.xingming_pd.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.peidui.chmnzr.R;

/**
 * Stand-in for the reading site's sign-in screen that NovelView opens for its login, sign-in and
 * settings links. The sign-in service is not rebuilt here: a plain screen whose title bar reads
 * 登录 and whose back image closes it.
 */
public class BookLoginActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_book_login);
		((TextView) findViewById(R.id.centerText)).setText("登录");
		findViewById(R.id.leftImg).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
