/*
 * Base for the app's pages, giving them a shared Context field, one reusable Intent, a short toast
 * and string storage in the private "Num" preferences.
 */
package com.callavex.xiaoshuang.xingming_pd.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

/**
 * 各页面的基类：上下文、共用的 Intent，以及存放在 "Num" 中的简单数据
 */
public class BaseActivity extends Activity {
	protected Context context;
	/**
	 * Reused for every navigation, so extras put on it by an earlier click stay on it unless
	 * overwritten.
	 */
	protected Intent intent = new Intent();
	/** loadString 读到的值，没有时为 "" */
	protected String savedValue;

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void saveString(String key, String value) {
		getSharedPreferences("Num", MODE_PRIVATE).edit().putString(key, value).apply();
	}

	/**
	 * Writes to savedValue instead of returning, so callers read the field after this call.
	 */
	public void loadString(String key) {
		savedValue = getSharedPreferences("Num", MODE_PRIVATE).getString(key, "");
	}
}
