/*
 * Lists the psychological tests by title and opens the matching test page when an item is tapped,
 * passing the tapped title as the "name" extra. The list adapter and the click handler both index
 * into the titles and pages arrays, so those arrays must keep the same length and order.
 */
package com.callavex.xiaoshuang.xingming_pd.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.peidui.chmnzr.R;
import com.callavex.xiaoshuang.xingming_pd.ceshi.EGao_Ceshi_Content;
import com.callavex.xiaoshuang.xingming_pd.ceshi.QuWei_Ceshi_Content;
import com.callavex.xiaoshuang.xingming_pd.ceshi.SheJiao_Ceshi_Content;
import com.callavex.xiaoshuang.xingming_pd.ceshi.XingGe_Ceshi_Content;
import com.callavex.xiaoshuang.xingming_pd.ceshi.YaLi_Ceshi_Content;
import com.callavex.xiaoshuang.xingming_pd.ceshi.ZhiShang_Ceshi_Content;
import com.callavex.xiaoshuang.xingming_pd.ceshi.ZhiYe_Ceshi_Content;

/**
 * 测试列表：点击一项，打开对应的测试，"name" 为它的标题
 */
public class CeShiActivity extends BaseActivity {
	// 标题与测试页面一一对应
	private String[] titles = { "恶搞测试", "趣味测试", "社交测试", "性格测试", "压力测试", "智商测试", "职业测试" };
	/**
	 * Parallel to titles: entry i opens the page for title i, and a new test needs an entry in
	 * both arrays at the same index.
	 */
	private Class<?>[] pages = { EGao_Ceshi_Content.class, QuWei_Ceshi_Content.class,
			SheJiao_Ceshi_Content.class, XingGe_Ceshi_Content.class, YaLi_Ceshi_Content.class,
			ZhiShang_Ceshi_Content.class, ZhiYe_Ceshi_Content.class };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setStatusBarColor exists only from Lollipop on, so older versions keep the default
		// status bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(0xff9649FB);
		}
		setContentView(R.layout.ceshi_list);
		// Must be set before the adapter and click handler below, which use context.
		context = this;
		findViewById(R.id.relative).setBackgroundColor(Color.parseColor("#9649FB"));
		((TextView) findViewById(R.id.centerText)).setText("心理测试");
		findViewById(R.id.leftImg).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ListView listView = (ListView) findViewById(R.id.listView);
		listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, titles));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list shows titles in array order, so position picks the same entry in both
				// arrays; for example position 3 opens XingGe_Ceshi_Content with titles[3] as
				// "name".
				intent.setClass(context, pages[position]);
				intent.putExtra("name", titles[position]);
				startActivity(intent);
			}
		});
	}
}
