/*
 * Shows a shop search-results page in an X5WebView whose address arrives as the
 * "search_detail_url" extra, and sends links tapped on it that fall outside the search-results
 * prefix to FXingDetailActivity. onCreate finds the views, starts the load, then installs the
 * WebView and Chrome clients. The Chrome client drives the progress bar, reveals the page and ad
 * area at 100%, hides the page's first "main-title" element and copies the document title into the
 * header. Connection failures set the shared errorShown flag, which keeps the page hidden behind
 * an error panel until the refresh button clears it and reloads the same url.
 */
package com.callavex.xiaoshuang.xingming_pd.shopping.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c.a.b;
import com.peidui.chmnzr.R;
import com.callavex.xiaoshuang.xingming_pd.activity.BaseActivity;
import com.callavex.xiaoshuang.xingming_pd.shopping.click.BaseClickListener;
import com.callavex.xiaoshuang.xingming_pd.shopping.ui.X5WebView;
import com.callavex.xiaoshuang.xingming_pd.shopping.util.DensityUtils;

/**
 * 搜索详情
 */
public class SearchDetailActivity extends BaseActivity {

	private Context context;

	private FrameLayout adLayout;
	private ImageView backButton;
	private TextView titleView;
	private ProgressBar progressBar;
	private X5WebView webView;

	private String url = "";
	private LinearLayout errorLayout;
	private Button refreshButton;
	private boolean retryEnabled = true;
	/**
	 * Set while the error panel is up; onProgressChanged reads it so a load reaching 100% does not
	 * reveal the WebView over the error panel.
	 */
	private boolean errorShown = false;
	// 添加点击监听器
	private BackClickListener backListener = new BackClickListener();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		context = SearchDetailActivity.this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_5xing_shop);

		initViews();
		loadUrl();
		setupWebView();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.imgBack);
		titleView = (TextView) findViewById(R.id.tvTitle);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		webView = (X5WebView) findViewById(R.id.webShop);
		errorLayout = (LinearLayout) findViewById(R.id.detail_webview_error);
		refreshButton = (Button) findViewById(R.id.detail_error_refresh);
		adLayout = (FrameLayout) findViewById(R.id.layoutAd);

	}

	/**
	 * 加载网址
	 */
	private void loadUrl() {
		b.a(context, "shopping_search_detail");
		url = getIntent().getStringExtra("search_detail_url");
		if (!TextUtils.isEmpty(url)) {
			// A URL with an "id=" parameter but no "cid=" gets a 30dp top margin on the WebView;
			// "...&cid=5" also contains "id=", so the second test is what excludes it.
			if (url.contains("id=") && !url.contains("cid=")) {
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) webView.getLayoutParams();
				lp.topMargin = DensityUtils.dpToPx(30f);
			}
		}
		webView.loadUrl(url);
	}

	private void setupWebView() {
		// 设置WebViewClient
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean shouldOverride;
				// Only links under the search-results prefix load here, because returning false
				// lets the WebView follow them; any other link opens FXingDetailActivity with the
				// URL as "f_xing_detail_url", and returning true keeps this page where it is.
				if (url.startsWith("http://www.shop.example/index.php?r=index/search")) {
					shouldOverride = false;
				} else {
					Intent intent = new Intent(context, FXingDetailActivity.class);
					intent.putExtra("f_xing_detail_url", url);
					context.startActivity(intent);
					shouldOverride = true;
				}
				return shouldOverride;
			}

			@Override
			public void onPageFinished(WebView webView, String url) {
				super.onPageFinished(webView, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// Other error codes leave the page as it is.
				if (errorCode == WebViewClient.ERROR_HOST_LOOKUP || errorCode == WebViewClient.ERROR_CONNECT || errorCode == WebViewClient.ERROR_TIMEOUT) {
					showError();
				}
			}

			@Override
			public void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler httpAuthHandler, String host, String realm) {
				// The auth challenge is cancelled rather than answered with credentials.
				httpAuthHandler.useHttpAuthUsernamePassword();
				httpAuthHandler.cancel();
			}

		});

		//加载进度条和标题
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// Every progress callback shows the bar and hides the WebView, so the page stays
				// hidden while any load it follows is in progress.
				progressBar.setVisibility(View.VISIBLE);
				progressBar.setProgress(newProgress);
				webView.setVisibility(View.GONE);
				// From 50% on, the script is injected again on every callback to hide the first
				// element with class "main-title"; if the page has no such element the script
				// fails inside the page and nothing changes.
				if (newProgress >= 50) {
					view.loadUrl("javascript:(function(){document.getElementsByClassName" +
							"(\"main-title\")[0].style.display = 'none'})()");

				}
				// At 100% the bar goes away, but the page and ad area appear only when no error
				// panel is up.
				if (newProgress == 100) {
					if (!errorShown) {
						webView.setVisibility(View.VISIBLE);
						adLayout.setVisibility(View.VISIBLE);
					}

					progressBar.setVisibility(View.GONE);
				}


			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				// The header shows the text before the first hyphen, e.g. "Wool coat-Shop" becomes
				// "Wool coat"; a title without a hyphen is shown whole.
				super.onReceivedTitle(view, title);
				// 设置数据
				if (title.contains("-")) {
					titleView.setText(title.substring(0, title.indexOf("-")));
				} else if (title.contains("--")) {
					titleView.setText(title.substring(0, title.indexOf("--")));
				} else {
					titleView.setText(title);
				}
			}
		});

		// 添加点击监听器
		backButton.setOnClickListener(backListener);

	}

	/**
	 * Acts only for http or https addresses while retryEnabled holds; it hides the page, shows the
	 * error panel and binds a fresh refresh handler on each call.
	 */
	private void showError() {
		if ((url.startsWith("http:") || url.startsWith("https:")) && this.retryEnabled) {
			errorShown = true;
			webView.setVisibility(View.GONE);
			errorLayout.setVisibility(View.VISIBLE);
			refreshButton.setVisibility(View.VISIBLE);
			this.refreshButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Clearing errorShown before reloading lets the next 100% progress reveal the
					// WebView again.
					errorShown = false;
					errorLayout.setVisibility(View.GONE);
					webView.loadUrl(SearchDetailActivity.this.url);
				}
			});

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks the WebView's history; only when there is none does the activity's
		// default back handling run.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			// 先判断能否后退
			if (webView != null && webView.canGoBack()) {
				webView.goBack();
				return false;
			}
			// 再返回上级页面
			else {
				return super.onKeyDown(keyCode, event);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	// 监听类
	private class BackClickListener extends BaseClickListener {
		@Override
		public void onViewClick(View v) {
			if (v == backButton) { // 返回
				onBackPressed();
			}
		}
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
