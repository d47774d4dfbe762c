/*
 * Shows a product detail page in an X5WebView, starting from the URL in the intent extra
 * "f_xing_detail_url". It follows the same order and link rules as the activity page: the
 * WebViewClient keeps, hands off or reloads each link, and records currentUrl and isHttpPage for
 * the error panel. Product URLs get a 40 dp top margin before the first load. From 50% progress a
 * script hides the page's main-title element. At 100% the ad container becomes visible along with
 * the WebView, unless the error panel is up.
 */
package com.callavex.xiaoshuang.xingming_pd.shopping.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.callavex.xiaoshuang.xingming_pd.tool.AppConfig;
import com.callavex.xiaoshuang.xingming_pd.tool.ConfigUtil;

/**
 *启动5星详情页面类
 *
 */
public class FXingDetailActivity extends BaseActivity {
	/**
	 * 自定义浏览网页的控件
	 */
	private X5WebView webView;
	/**
	 * 头部返回，菜单，标题控件
	 */
	private ImageView backButton, menuButton;
	private TextView titleView;

	/**
	 * Same object as this activity; the callbacks use it as a Context and cast it to Activity.
	 */
	private Context context;
	/**
	 * 进度条控件， 和页面错误信息
	 */
	private FrameLayout adLayout;
	private ProgressBar progressBar;
	private LinearLayout errorLayout;
	private Button refreshButton;

	/**
	 * 当前访问的页面URL地址
	 */
	private String currentUrl = "", promoText = "更多优惠商品，就在";
	private final String couponPackage = "com.missu.coupon";

	/**
	 * 当前是http打开的页面
	 */
	private boolean isHttpPage =true;
	/**
	 * True while the error panel is shown; it stops the 100% step from showing the WebView and ad
	 * container until refresh clears it.
	 */
	private boolean showingError = false;
	private DetailBackListener backListener = new DetailBackListener();

	/**
	 * 页面启动时级联
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned first, because loadDetailUrl and the callbacks read it.
		context = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_5xing_shop);
		initViews();
		// Runs after initViews, since it reads menuButton and webView's layout params.
		loadDetailUrl();
		setupWebView();
	}

	/**
	 * 初始化视图控件
	 */
	private void initViews() {
		backButton = (ImageView)super.findViewById(R.id.imgBack);
		menuButton = (ImageView)super.findViewById(R.id.imgMenu);
		titleView = (TextView)super.findViewById(R.id.tvTitle);
		progressBar = (ProgressBar)super.findViewById(R.id.progressBar);
		webView = (X5WebView)super.findViewById(R.id.webShop);
		errorLayout = (LinearLayout)super.findViewById(R.id.detail_webview_error);
		refreshButton = (Button)super.findViewById(R.id.detail_error_refresh);
		adLayout = (FrameLayout)super.findViewById(R.id.layoutAd);
	}

	/**
	 * 加载商品详情URL
	 */
	private void loadDetailUrl() {
		b.a(context, "shopping_open_detail");
		//无菜单按钮
		menuButton.setVisibility(View.INVISIBLE);
		//获取传进来的URL
		Intent intent = getIntent();
		currentUrl = intent.getStringExtra("f_xing_detail_url");
		// A URL with "id=" but no "cid=" gets the margin. For example, ?id=9 qualifies, while
		// ?cid=5&id=9 does not because it contains "cid=".
		if(!TextUtils.isEmpty(currentUrl) && currentUrl.contains("id=") && !currentUrl.contains("cid=")){
			//商品详情内嵌页面在无广告的情况下，调整与顶部高度
			RelativeLayout.LayoutParams layoutParams =(RelativeLayout.LayoutParams) webView.getLayoutParams();
			layoutParams.topMargin = DensityUtils.dpToPx(40f);
		}

		//加载商品详情地址
		webView.loadUrl(currentUrl);
	}

	/**
	 * 配置WebView
	 */
	private void setupWebView() {
		//设置当前页面自己加载, WebViewClient主要处理当前加载过程中的事件监听
		webView.setWebViewClient(new WebViewClient(){
			/**
			 * 网页的页面加载已经结束
			 */
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			/**
			 * 页面加载出现错误的时候
			 */
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// Only connection, host-lookup and timeout errors bring up the error panel.
				if (errorCode==WebViewClient.ERROR_CONNECT
						|| errorCode== WebViewClient.ERROR_HOST_LOOKUP
						|| errorCode==WebViewClient.ERROR_TIMEOUT) {
					showErrorPage();
				}
			}

			/**
			 * 接收到 Http 认证请求事件时调用
			 */
			@Override
			public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
				handler.useHttpAuthUsernamePassword();
				handler.cancel();
			}

			/**
			 * 重写覆盖url跳转，方法的返回值是一个 boolean 类型，
			 * 当返回值为 true 时，即停止 WebView加载该链接。设置为 false 时，即 WebView将处理该链接。
			 * boolean shouldOverrideUrlLoading (WebView view, String url)
			 */
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// With the app installed, store-index links stay in the WebView and other http(s)
				// links go to the app. Other schemes go out as intents, and anything else reloads
				// currentUrl. Without the app, the link is recorded and the default handling
				// decides.
				boolean isIntercepted = false;
				// Reset for every link; only the no-app branch clears it, and showErrorPage
				// requires it to be true.
				isHttpPage = true;
				// Prints every intercepted URL to standard output.
				System.out.println("url = " + url);
				//检查“手机淘宝”是否安装到本机
				if (AppConfig.isPackageInstalled(FXingDetailActivity.this, "com.taobao.taobao")) {
					//不用功能标签的后退页面
					if (url.contains("store.example/index.php")) {
						// Only recorded; false is returned, so the WebView loads the link itself.
						currentUrl = url;
					}else {
						int status = ConfigUtil.getTaobaoState(context, url);
						if (status != -1 && (url.startsWith("http:") || url.startsWith("https:"))) {
							//把当前网址chrome改手机淘宝的地址
							url = "taobao:" + url.substring(url.indexOf("//"), url.length());
							b.a(context, "shopping_open_coupons");
							final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
							context.startActivity(intent);
							((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

							// Status 2 also reloads the last recorded page behind the launched
							// app.
							if (status==2){
								webView.loadUrl(currentUrl);
							}
							isIntercepted = true;
						} else {
							//非(http,https)开头的网址，返回true，不跳转,不加载
							if (!url.startsWith("http:") && !url.startsWith("https:")) {
								// Other schemes are sent as an intent; if starting it throws,
								// control falls through to the reload below.
								try {
									b.a(context, "shopping_open_coupons");
									Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
									context.startActivity(intent);
									((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

									// Returning here skips the reload of currentUrl.
									return true;
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							//加载
							webView.loadUrl(currentUrl);
							// An http(s) link with status -1 is consumed, and the WebView reloads
							// currentUrl instead.
							isIntercepted = true;
						}
					}
				}else{
					if (!url.startsWith("http:") && !url.startsWith("https:") ) {
						// A non-http(s) link marks the page so a later network error does not show
						// the error panel.
						isHttpPage =false;
					}
					//记录下当前的网址，出现错误时加载
					currentUrl = url;
					//在webview中加载
					isIntercepted = super.shouldOverrideUrlLoading(view, url);
				}
				return isIntercepted;
			}
		});

		//设置当前页面自己加载
		webView.setWebChromeClient(new WebChromeClient(){
			/**
			 * 当WebView进度改变时更新窗口进度
			 */
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				progressBar.setVisibility(View.VISIBLE);
				progressBar.setProgress(newProgress);
				// Every progress step hides the WebView; only the 100 step can show it again.
				webView.setVisibility(View.GONE);
				// From 50% on, every progress callback re-injects a script hiding the first
				// element of class main-title.
				if(newProgress>=50) {
					//删除商品详情的头部分
					view.loadUrl("javascript:(function(){document.getElementsByClassName(\"main-title\")[0].style.display = 'none'})()");
				}

				if (newProgress == 100) {
					if (!showingError){
						webView.setVisibility(View.VISIBLE);
						// The ad container is shown only on a completed load with no error panel;
						// showErrorPage does not hide it.
						adLayout.setVisibility(View.VISIBLE);
					}
					progressBar.setVisibility(View.GONE);
				}
			}

			/**
			 *  title如果加载成功，显示实际的title
			 */
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// Only the text before the first '-' is shown; for example, "Item-Store" shows
				// "Item".
				if(title.contains("-")){
					titleView.setText(title.substring(0, title.indexOf("-")));
				}else if (title.contains("--")){
					titleView.setText(title.substring(0, title.indexOf("--")));
				}else{
					titleView.setText(title);
				}
			}

		});

		backButton.setOnClickListener(backListener);
	}

	/**
	 * 显示错误页面
	 */
	private void showErrorPage() {
		// The panel appears only if the last recorded URL is http(s) and the last intercepted link
		// was http(s).
		if ((this.currentUrl.startsWith("http:") || this.currentUrl.startsWith("https:")) && isHttpPage){
			showingError = true;
			webView.setVisibility(View.GONE);
			errorLayout.setVisibility(View.VISIBLE);
			refreshButton.setVisibility(View.VISIBLE);
			// The listener is set anew each time; a click clears the flag, hides the panel and
			// reloads currentUrl.
			refreshButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					showingError = false;
					errorLayout.setVisibility(View.GONE);
					webView.loadUrl(currentUrl);
				}
			});
		}
	}

	/**
	 * 重写onKeyDown方法
	 * 监听原生返回按键,根据WebView的浏览历史返回上一网页
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the WebView history first and returns false after goBack; with no history,
		// the default handling finishes the page.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			//当点击回退按钮时，如果webview可以返回
			//那么让webview返回
			if (webView != null && webView.canGoBack()) {
				webView.goBack();
			} else {
				return super.onKeyDown(keyCode, event);
			}
		}else{
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}

	/**
	 * 事件监听器<br/>
	 * 监听点击标题栏的返回按钮
	 */
	private class DetailBackListener extends BaseClickListener {

		/**
		 * BaseClickListener's 500 ms debounce applies, so rapid taps on the back icon call
		 * onBackPressed once.
		 */
		@Override
		public void onViewClick(View v) {
			//判断各种图片按钮的处理事件
			if (v == backButton) {
				//直接结束当前页面，返回到主页面根据当前条目进行判断，并处理
				onBackPressed();
			}
		}
	};

	/**
	 * b.a(this) here and b.b(this) in onResume each run after the superclass lifecycle call.
	 */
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
