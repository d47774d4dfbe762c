/*
 * Shows a general web page. It needs a non-empty "url" extra, closing at once without one, and
 * puts the "title" extra in the header. loadPage shows the web view, hides the error panel, makes
 * the cache preferred over the network, loads url and attaches new progress and navigation
 * clients. The retry button calls loadPage again, so each retry creates both clients anew.
 * WebH5Client shows the error panel on host lookup, connect or timeout failures, cancels loads
 * with SSL errors, and sends Alipay links to an outside app through ACTION_VIEW.
 */
package com.callavex.xiaoshuang.xingming_pd.h5;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.c.a.b;
import com.peidui.chmnzr.R;
import com.callavex.xiaoshuang.xingming_pd.activity.BaseActivity;
import com.callavex.xiaoshuang.xingming_pd.shopping.click.BaseClickListener;
import com.callavex.xiaoshuang.xingming_pd.shopping.ui.X5WebView;

/**
 * 通用Web页
 */
public class WebH5Activity extends BaseActivity {

    private X5WebView webView;
    private TextView titleView;
    private ImageView backButton;
    private ProgressBar progressBar;
    private LinearLayout errorLayout;
    private Button errorRefreshButton;

    private String url;
    private String title;

    private BackClickListener backListener = new BackClickListener();


    /**
     * Looks up views in activity_h5, so it must run after setContentView.
     */
    private void initViews() {
        webView = (X5WebView) findViewById(R.id.x5StarsDetailwebView);
        titleView = (TextView) findViewById(R.id.tvTitle);
        backButton = (ImageView) findViewById(R.id.imgBack);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        errorLayout = (LinearLayout) findViewById(R.id.detail_webview_error);
        errorRefreshButton = (Button) findViewById(R.id.detail_error_refresh);
    }

    private void setupViews() {
        backButton.setVisibility(View.VISIBLE);
        titleView.setText(title);
        // Returning true consumes every long press, so the web view's own long-press handling
        // never runs.
        webView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        // The first load starts here, before bindBackListener attaches the back button listener.
        loadPage();
    }

    private void bindBackListener() {
        backButton.setOnClickListener(backListener);
    }

    private void loadPage() {
        webView.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);

        // LOAD_CACHE_ELSE_NETWORK uses any cached copy, even an expired one, and goes to the
        // network only when there is none, so a retry can show a cached page.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.loadUrl(url);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView,newProgress);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
                // Unlike the fortune screens, the web view is never hidden while loading; only the
                // bar disappears at 100.
                if(newProgress==100){
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }
        });

        webView.setWebViewClient(new WebH5Client());
    }

    /**
     * Keeps no error flag; the retry button calls loadPage, which shows the web view and hides
     * this panel again.
     */
    private void showErrorPage() {
        webView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        errorRefreshButton.setVisibility(View.VISIBLE);
        errorRefreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadPage();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.url = getIntent().getStringExtra("url");
        // With no url, finish is called before setContentView, and none of the views or listeners
        // are set up.
        if (TextUtils.isEmpty(url))
            finish();
        else {
            // May be null when the extra is absent; it is passed straight to setText.
            this.title = getIntent().getStringExtra("title");

            setContentView(R.layout.activity_h5);

            initViews();
            setupViews();
            bindBackListener();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves through web history only when there is history and the current page is not
        // the fixed page named here. In any other case, the default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()
                && !webView.getUrl().equals("https://fuli.bianxianmao.com/product/mall/AINDEX/index.html")) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // b.a on pause is paired with b.b on resume.
        b.a(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        b.b(this);
    }

    /**
     * Web页点击监听
     */
    private class BackClickListener extends BaseClickListener {

        @Override
        public void onViewClick(View v) {
            // Goes through onBackPressed rather than onKeyDown, so the web-history check there
            // does not apply to this button.
            if (v == backButton) {
                onBackPressed();
            }
        }

    }

    private class WebH5Client extends WebViewClient{
        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            if (errorCode == WebViewClient.ERROR_HOST_LOOKUP || errorCode == WebViewClient.ERROR_CONNECT ||
                    errorCode == WebViewClient.ERROR_TIMEOUT) {
                //当加载出错时
                showErrorPage();
            }
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError e) {
            // Cancelling aborts the load of any page whose certificate fails.
            handler.cancel();
            super.onReceivedSslError(webView, handler, e);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            // The default implementation passes the request's URL to the string overload below, so
            // payment links are still handled there.
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }

        /**
         * 处理支付宝跳转
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if (url.startsWith("https://mclient.alipay.com/h")||
                    url.startsWith("alipays://")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                startActivity(intent);
                return true;
            } else {
               // Passes the activity's webView to super, which returns false, so every other URL
               // loads in place.
               return  super.shouldOverrideUrlLoading(WebH5Activity.this.webView, url);
            }
        }
    }
}
