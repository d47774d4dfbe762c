/*
 * Shows a web page in an X5WebView inside a pull-to-refresh layout, keeping the page hidden until
 * loading reaches 100 percent and swapping in an error panel when the host lookup, connection or
 * load times out. onCreate must run initViews, then loadInitialUrl, then setupListeners, because
 * the later steps use the views the first one looks up. The url field is set once, from the intent
 * or a fallback, and is reused by pull-to-refresh and by the error panel's retry button. Links the
 * page tries to open over http or https are not followed here but opened in FortuneDetailActivity.
 */
package com.callavex.xiaoshuang.xingming_pd.h5;

import android.content.Intent;
import android.graphics.Bitmap;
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

import com.c.a.b;
import com.peidui.chmnzr.R;
import com.callavex.xiaoshuang.xingming_pd.activity.BaseActivity;
import com.callavex.xiaoshuang.xingming_pd.shopping.click.BaseClickListener;
import com.callavex.xiaoshuang.xingming_pd.shopping.ui.X5WebView;

public class FortuneActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener {

    private ImageView backButton;
    private SwipeRefreshLayout refreshLayout;
    private ProgressBar progressBar;
    private X5WebView webView;
    private String url;
    private LinearLayout errorLayout;
    private Button errorRefreshButton;
    /**
     * Set by showErrorPage and cleared by the retry button; while it is true, reaching 100 percent
     * leaves the web view hidden so the error panel stays in front.
     */
    private boolean loadError = false;

    private BackClickListener backListener = new BackClickListener();

    /**
     * Must run after setContentView, since findViewById returns null before the layout is inflated
     * and every later step would then fail on these fields.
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
        // An absent or empty "url" extra falls back to the fixed start page, so url is never empty
        // after this method.
        this.url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            url = "https://www.yixueqm.com/zhiming/index.php/Home-Bzjp-index?channel=qudao70";
        }
        webView.setScrollControl(refreshLayout);
        // Kept hidden until the chrome client reports progress 100, so a half-drawn page is not
        // shown.
        webView.setVisibility(View.GONE);
        webView.loadUrl(url);
    }

    private void setupListeners() {
        backButton.setOnClickListener(backListener);
        refreshLayout.setOnRefreshListener(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                // Only these three network failures show the error panel; any other error code
                // leaves the web view as it is.
                if (errorCode == WebViewClient.ERROR_HOST_LOOKUP || errorCode == WebViewClient.ERROR_CONNECT ||
                        errorCode == WebViewClient.ERROR_TIMEOUT) {
                    //当加载出错时
                    showErrorPage();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                if (url.startsWith("http") || url.startsWith("https")) {
                    Intent intent = new Intent(FortuneActivity.this, FortuneDetailActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                    // After starting the detail screen, scripts a click on the page element with
                    // id publicPPClose.
                    FortuneActivity.this.webView.loadUrl("javascript:(function(){document.getElementById(\"publicPPClose\").click()})()");
                    return true;
                }
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view,newProgress);
                // Shown on every progress callback, so a pull-to-refresh after an earlier finish
                // makes the bar visible again.
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
                // Each callback above 50 percent injects all five removal scripts, so one load at,
                // say, 60, 85 and 100 percent runs them three times, each removing the first
                // element that then has the class.
                if(newProgress>50){
                //去除页面中的部分元素
                    webView.loadUrl("javascript:(function(){document.getElementsByClassName(\"close_container\")[0].remove()})()");
                    webView.loadUrl("javascript:(function(){document.getElementsByClassName(\"liuyao_container\")[0].remove()})()");
                    webView.loadUrl("javascript:(function(){document.getElementsByClassName(\"share_header\")[0].remove()})()");
                    webView.loadUrl("javascript:(function(){document.getElementsByClassName(\"footer_severs\")[0].remove()})()");
                    webView.loadUrl("javascript:(function(){document.getElementsByClassName(\"zf weixin\")[0].remove()})()");
                }
                // Stopping the spinner here is what ends a refresh started by onRefresh.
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

    /**
     * The flag is set first so a later progress of 100 does not show the web view again. Each call
     * replaces the retry button's listener with a new one.
     */
    private void showErrorPage() {
        loadError = true;
        webView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        errorRefreshButton.setVisibility(View.VISIBLE);
        errorRefreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the flag before reloading lets the next progress of 100 show the web
                // view again.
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
        // b.a is paired with b.b in onResume, both receiving this activity.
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
