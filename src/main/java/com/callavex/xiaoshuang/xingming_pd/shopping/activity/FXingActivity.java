/*
 * Builds the shop main screen. onCreate binds the title-bar views, then creates an FXingShopView
 * and hands it the search box, the left icon and the three right icons. It adds that view to
 * layoutFxing below the search bar row, then gives the left icon a debounced click that calls
 * onBackPressed.
 */
package com.callavex.xiaoshuang.xingming_pd.shopping.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c.a.b;
import com.peidui.chmnzr.R;
import com.callavex.xiaoshuang.xingming_pd.activity.BaseActivity;
import com.callavex.xiaoshuang.xingming_pd.shopping.click.BaseClickListener;
import com.callavex.xiaoshuang.xingming_pd.shopping.ui.FXingShopView;

public class FXingActivity extends BaseActivity {
	/**
	 * 5星布局，搜索框
	 */
	private RelativeLayout layoutFxing;
	//搜索框，返回键
	protected TextView searchView;
	private ImageView leftImage, rightImage, rightImage1, rightImage2;

	private Context context;

	/**
	 * 页面启动时级联
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate so setupShopView can pass it to FXingShopView.
		context = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_5xing);
		// initViews must run before setupShopView, which passes the bound views into the shop
		// view.
		initViews();
		setupShopView();
		setupListeners();
	}

	/**
	 * 初始化视图控件
	 */
	private void initViews() {
		layoutFxing = (RelativeLayout)super.findViewById(R.id.layoutFxing);
		//搜索框
		searchView = (TextView) super.findViewById(R.id.tvSearch);
		leftImage = (ImageView)super.findViewById(R.id.imgLeft);
		rightImage = (ImageView)super.findViewById(R.id.imgRight);
		rightImage1 = (ImageView)super.findViewById(R.id.imgRight1);
		rightImage2 = (ImageView)super.findViewById(R.id.imgRight2);
	}

	/**
	 * 设置5星主页面加载商品分类
	 */
	private void setupShopView() {
		//5星主页面加载商品分类
		FXingShopView shopView = new FXingShopView(context);
		if (null != shopView) {
			shopView.bindSearchView(searchView);
			shopView.bindCategoryToggle(leftImage);
			shopView.bindEntryView(rightImage);
			shopView.bindRouteView(rightImage1);
			shopView.bindEveryView(rightImage2);
		}
		//布局位置
		RelativeLayout.LayoutParams layoutParams =
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// Fills layoutFxing below the search bar row.
		layoutParams.addRule(RelativeLayout.BELOW,R.id.layoutSearch1);

		shopView.setLayoutParams(layoutParams);
		layoutFxing.addView(shopView);
	}

	/**
	 * 设置事件监听器
	 */
	private void setupListeners() {
		// Set after setupShopView has run; BaseClickListener ignores taps within 500 ms of the
		// last accepted one.
		leftImage.setOnClickListener(new BaseClickListener() {

			@Override
			public void onViewClick(View v) {
				//直接结束当前页面，返回到主页面根据当前条目进行判断，并处理
				onBackPressed();
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		b.a(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		b.b(this);
	}
}
