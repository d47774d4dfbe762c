/*
 * Lets the user type or tap a shopping keyword, records it in a comma-separated history string
 * stored through SpUtil under "search_history", and opens SearchDetailActivity on the matching
 * search URL. The fixed hot keywords and the stored history are both drawn as tappable chips that
 * fill the input and call doSearch, the shared path that validates, saves, redraws the history and
 * navigates. initHotKeywords assigns inputMethodManager, which the search and clear handlers use,
 * so it runs in onCreate before any of those handlers can fire.
 */
package com.callavex.xiaoshuang.xingming_pd.shopping.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peidui.chmnzr.R;
import com.callavex.xiaoshuang.xingming_pd.activity.BaseActivity;
import com.callavex.xiaoshuang.xingming_pd.shopping.click.BaseClickListener;
import com.callavex.xiaoshuang.xingming_pd.shopping.ui.WarpLinearLayout;
import com.callavex.xiaoshuang.xingming_pd.tool.SpUtil;

/**
 * 搜索页
 */
public class ShopSearchActivity extends BaseActivity {

	private Context context;

	private ImageView backButton;
	private RelativeLayout searchLayout;
	private WarpLinearLayout hotLayout;
	private WarpLinearLayout historyLayout;
	private LinearLayout historyContainer;
	private LinearLayout historyDeleteView;
	private TextView searchButton;
	private EditText searchInput;
	private InputMethodManager inputMethodManager;


	/**
	 * Kept in this order; each entry becomes one chip in hotLayout.
	 */
	private String[] hotKeywords = {"女装", "电热毯", "面膜", "棉拖鞋", "取暖器",
			"护手霜", "小白鞋", "睡衣", "冬被", "保暖内衣", "羽绒服", "袜子",
			"保温杯", "毛衣"};
	// 添加点击监听器
	private SearchClickListener clickListener = new SearchClickListener();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		context = ShopSearchActivity.this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_search);

		initViews();
		initHotKeywords();
		bindListeners();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.imgSearchBack);
		searchLayout = (RelativeLayout) findViewById(R.id.layoutSearch);
		hotLayout = (WarpLinearLayout) findViewById(R.id.layoutHot);
		historyLayout = (WarpLinearLayout) findViewById(R.id.layoutHistorySearch);
		historyContainer = (LinearLayout) findViewById(R.id.layoutHistory);
		historyDeleteView = (LinearLayout) findViewById(R.id.layoutHistoryDelete);
		searchButton = (TextView) findViewById(R.id.tvSearch);
		searchInput = (EditText) findViewById(R.id.etSearch);

	}


	/**
	 * 初始化热门搜索并加载搜索历史
	 */
	private void initHotKeywords() {
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		for (int i = 0; i < hotKeywords.length; i++) {

			TextView hotTextView = (TextView) LayoutInflater.from(context).inflate(R.layout.view_search_item, null);
			// Copied into a final local so each chip's listener fills in and searches its own
			// keyword.
			final String keyword = hotKeywords[i];
			hotTextView.setText(keyword);
			hotLayout.addView(hotTextView);
			hotTextView.setOnClickListener(new BaseClickListener() {
				@Override
				public void onViewClick(View v) {
					searchInput.setText(keyword);
					searchInput.setSelection(keyword.length());
					doSearch();
				}
			});
		}

		loadSearchHistory();

	}


	/**
	 * 绑定点击事件
	 */
	private void bindListeners() {
		backButton.setOnClickListener(clickListener);
		searchButton.setOnClickListener(clickListener);
		historyDeleteView.setOnClickListener(clickListener);
		// Every editor action hides the keyboard and is consumed by returning true, but a search
		// runs only on an Enter key-up event; an action that arrives with a null event does not
		// search.
		searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
				if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					if (event.getAction() == KeyEvent.ACTION_UP) {
						doSearch();
					}
				}
				return true;
			}
		});
	}

	private class SearchClickListener extends BaseClickListener {
		@Override
		public void onViewClick(View v) {
			if (v == backButton) { // 返回
				onBackPressed();
			} else if (v == searchButton) {
				doSearch();
			} else if (v == historyDeleteView) {
				inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);

				// Storing an empty string makes loadSearchHistory treat the history as absent and
				// hide the history section.
				SpUtil.putString(context, "search_history", "");
				loadSearchHistory();
			}
		}
	}


	/**
	 * 存储搜索历史
	 */
	private void saveSearchHistory(String keyword) {
		// Entries are kept newest first and capped at ten; an empty keyword is ignored.
		if (!TextUtils.isEmpty(keyword)) {
			//获取搜索历史
			String searchHistory = SpUtil.getString(context, "search_history");
			if (!TextUtils.isEmpty(searchHistory)) {
				//存在搜索历史
				String[] searchHistories = searchHistory.split(",");
				// Below ten entries, a keyword already present anywhere leaves the history
				// unchanged and is not moved to the front; otherwise it is prepended, e.g. "a,b"
				// plus "c" gives "c,a,b".
				if (searchHistories.length < 10) {
					//历史搜索小于10条,判断此次搜索是否已经存在
					for (int i = 0; i < searchHistories.length; i++) {
						if (searchHistories[i].equals(keyword)) {
							return;
						}
					}
					searchHistory = keyword + "," + searchHistory;
				} else {
					//历史搜索达到10条,去掉最后一条,并判断此次搜索是否已经存在
					String newHistory = "";
					// At ten entries the loop walks from the second-to-last entry back to the
					// first, building ",a,...,i" from "a,...,j" and so dropping "j"; that last
					// entry is never compared, so searching "j" gives "j,a,...,i", searching "k"
					// gives "k,a,...,i", and searching "c" returns with nothing saved.
					for (int i = searchHistories.length - 2; i >= 0; i--) {
						if (searchHistories[i].equals(keyword)) {
							return;
						}
						newHistory = searchHistories[i] + newHistory;
						newHistory = "," + newHistory;
					}
					searchHistory = keyword + newHistory;
				}

				SpUtil.putString(context, "search_history", searchHistory);
			} else {
				//搜索历史为空
				SpUtil.putString(context, "search_history", keyword);
			}
		}

	}
	


	/**
	 * 加载搜索历史
	 */
	private void loadSearchHistory() {
		String searchHistory = SpUtil.getString(context, "search_history");

		// Old chips are removed first so the calls after each save or clear do not stack
		// duplicates.
		historyLayout.removeAllViews();

		if (!TextUtils.isEmpty(searchHistory)) {

			final String[] historyString = searchHistory.split(",");

			historyContainer.setVisibility(View.VISIBLE);
			historyDeleteView.setVisibility(View.VISIBLE);
			for (int i = 0; i < historyString.length; i++) {
				TextView historyTextView = (TextView) LayoutInflater.from(context).inflate(R.layout.view_search_item, null);
				final String keyword = historyString[i];
				historyTextView.setText(historyString[i]);
				historyLayout.addView(historyTextView);
				historyTextView.setOnClickListener(new BaseClickListener() {
					@Override
					public void onViewClick(View v) {
						searchInput.setText(keyword);
						searchInput.setSelection(keyword.length());
						doSearch();
					}
				});
			}
		} else {
			historyContainer.setVisibility(View.GONE);
		}
	}


	/**
	 * 进行搜索
	 */
	private void doSearch() {
		// Trimming makes input of only spaces count as empty, which shows the toast instead of
		// searching.
		String keyword = searchInput.getText().toString().trim();
		if (TextUtils.isEmpty(keyword)) {
			Toast.makeText(context, "请输入搜索关键词", Toast.LENGTH_SHORT).show();
		} else {
			inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);

			//保存搜索记录
			saveSearchHistory(keyword);
			//加载搜索记录
			loadSearchHistory();

			// Navigation comes after the history is saved and redrawn, so the new keyword's chip
			// is already there when the user comes back.
			Intent intent = new Intent(context, SearchDetailActivity.class);
			// Uri.encode percent-encodes the keyword so spaces, '&' and Chinese characters stay
			// inside the kw parameter; the prefix is the one SearchDetailActivity keeps loading in
			// its own WebView.
			intent.putExtra("search_detail_url", "http://www.shop.example/index.php?r=index/search&kw=" + Uri.encode(keyword));
			context.startActivity(intent);
		}
	}
}
