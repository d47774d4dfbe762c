/*
 * Shows a web page with the same layout and load flow as FortuneActivity: the web view stays
 * hidden until 100 percent, an error panel appears on host lookup, connect or timeout failures,
 * and pull-to-refresh and the retry button reload the stored url. Navigation is intercepted for
 * payment instead of for plain links. URLs containing the Alipay mobile host go to the Alipay
 * SDK's PayTask, whose callback either loads the returned page or shows a failure toast and
 * closes. URLs containing the second payment host are sent out through an ACTION_VIEW intent,
 * after which the screen closes. initViews, loadInitialUrl and setupListeners must still run in
 * that order.
 */
package com.callavex.xiaoshuang.xingming_pd.h5;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.c.a.b;
import com.peidui.chmnzr.R;
import com.callavex.xiaoshuang.xingming_pd.App;
import com.callavex.xiaoshuang.xingming_pd.activity.BaseActivity;
import com.callavex.xiaoshuang.xingming_pd.shopping.click.BaseClickListener;
import com.callavex.xiaoshuang.xingming_pd.shopping.ui.X5WebView;

public class FortuneDetailActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener {

    private ImageView backButton;
    private SwipeRefreshLayout refreshLayout;
    private ProgressBar progressBar;
    private X5WebView webView;
    private String url;
    private LinearLayout errorLayout;
    private Button errorRefreshButton;
    /**
     * Set by showErrorPage and cleared by retry; while true, progress 100 keeps the web view
     * hidden behind the error panel.
     */
    private boolean loadError = false;

    private BackClickListener backListener = new BackClickListener();

    /**
     * Uses the same layout ids as FortuneActivity and must run after setContentView.
     */
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.imgBack);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeResources(R.color.title_bg_color);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webView = (X5WebView) findViewById(R.id.webFortune);
        errorLayout = (LinearLayout) findViewById(R.id.fortune_webview_error);
        errorRefreshButton = (Button) findViewById(R.id.fortune_error_refresh);
    }

    private void loadInitialUrl() {
        this.url = getIntent().getStringExtra("url");
        // A missing or empty "url" extra falls back to the fixed start page.
        if (TextUtils.isEmpty(url)) {
            url = "https://www.yixueqm.com/zhiming/index.php/Home-Bzjp-index?channel=qudao70";
        }
        webView.setScrollControl(refreshLayout);
        // Hidden until progress reaches 100, so a half-loaded page is never shown.
        webView.setVisibility(View.GONE);
        webView.loadUrl(url);
    }

    private void setupListeners() {
        backButton.setOnClickListener(backListener);
        refreshLayout.setOnRefreshListener(this);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                // Only these three network failures show the error panel.
                if (errorCode == WebViewClient.ERROR_HOST_LOOKUP || errorCode == WebViewClient.ERROR_CONNECT ||
                        errorCode == WebViewClient.ERROR_TIMEOUT) {
                    //当加载出错时
                    showErrorPage();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, final String url) {
                if (url.contains("mclient.alipay.com")) {
                    // Defaults to true, so when the activity is already finishing the URL is
                    // neither passed to PayTask nor loaded, and the method just returns true.
                    boolean result = true;
                    if (!isFinishing()) {
                        // 支付宝处理
                        PayTask pay = new PayTask(FortuneDetailActivity.this);
                        // payInterceptorWithUrl returns whether the SDK took over the URL; the
                        // outcome arrives later through onPayResult with a return URL.
                        result = pay.payInterceptorWithUrl(url, true, new H5PayCallback() {
                            @Override
                            public void onPayResult(H5PayResultModel h5PayResultModel) {
                                // Copied into a final local so the Runnable can read it; it
                                // shadows the url parameter of shouldOverrideUrlLoading.
                                final String url = h5PayResultModel.getReturnUrl();
                                // The follow-up is handed to App.post as a Runnable rather than
                                // run inside the callback.
                                App.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        // A non-empty return URL counts as success: b.a is called
                                        // with the tag "fortune_pay", and the return page loads in
                                        // this web view. A null or empty one shows the failure
                                        // toast and closes the screen.
                                        if (!TextUtils.isEmpty(url)) {
                                            b.a(FortuneDetailActivity.this, "fortune_pay");
                                            FortuneDetailActivity.this.webView.loadUrl(url);
                                        } else {
                                            Toast.makeText(FortuneDetailActivity.this, "支付失败！",
                                                    Toast.LENGTH_SHORT).show();
                                            finish();
                                        }
                                    }
                                });
                            }
                        });
                    }
                    // If the SDK declined the URL, it is loaded here as an ordinary page. True is
                    // returned in every case, so the web view never also navigates on its own.
                    if (!result) {
                        webView.loadUrl(url);
                    }
                    return true;
                } else if (url.contains("wx.tenpay.com")) {
                    // The URL is handed to whichever app handles ACTION_VIEW for it. Any
                    // exception, such as no matching activity, is printed and ignored.
                    if (!isFinishing()) {
                        try {
                            b.a(FortuneDetailActivity.this, "fortune_pay");
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Runs whether or not the intent started, so this screen always closes after
                    // such a link.
                    finish();
                    return true;
                }
                // Every other URL, ordinary http links included, loads in this web view, unlike in
                // FortuneActivity.
                return false;
            }


        });
        webView.setWebChromeClient(new WebChromeClient()  {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view,newProgress);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
                // Above 50 percent, each callback injects these three removal scripts. view is the
                // web view reporting progress, which here is always this activity's webView, the
                // only one using this client.
                if(newProgress>50){
                    webView.loadUrl("javascript:(function(){document.getElementsByClassName(\"share_header\")[0].remove()})()");
                    webView.loadUrl("javascript:(function(){document.getElementsByClassName(\"footer_severs\")[0].remove()})()");
                    view.loadUrl("javascript:(function(){document.getElementsByClassName(\"zf weixin\")[0].remove()})()");
                }
                // At 100 the refresh spinner stops, the web view is shown unless an error was
                // recorded, and the progress bar is hidden.
                if(newProgress==100){
                    refreshLayout.setRefreshing(false);
                    if(!loadError){
                        webView.setVisibility(View.VISIBLE);
                    }
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    private void showErrorPage() {
        // Set before hiding the web view so a later progress of 100 does not reveal it. Each error
        // installs a fresh retry listener in place of the old one.
        loadError = true;
        webView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        errorRefreshButton.setVisibility(View.VISIBLE);
        errorRefreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared before reloading so the next progress of 100 can show the web view.
                loadError = false;
                errorLayout.setVisibility(View.GONE);
                webView.loadUrl(url);
            }
        });
    }

    @Override
    public void onRefresh() {
        webView.loadUrl(url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fortune);

        initViews();
        loadInitialUrl();
        setupListeners();
    }

    @Override
    public boolean onKeyDown(int code, KeyEvent keyEvent) {
        if (code == KeyEvent.KEYCODE_BACK) {
            // 获取web view是否可以返回
            if (webView.canGoBack()) {
                webView.goBack(); //goBack()表示返回webView的上一页面
            } else {
                finish();
            }
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // b.a on pause is paired with b.b on resume, both receiving this activity.
        b.a(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        b.b(this);
    }

    private class BackClickListener extends BaseClickListener {

        @Override
        public void onViewClick(View view) {
            // Finishes only when the clicked view is the back button.
            if (view == backButton)
                finish();
        }
    }
}
