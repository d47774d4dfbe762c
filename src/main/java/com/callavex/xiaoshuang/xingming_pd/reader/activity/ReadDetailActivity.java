/*
 * Loads the address passed in the intent extra "read_detail_url" into an X5WebView and keeps the
 * web view hidden while a progress bar tracks loading. Once progress reaches 50, the chrome client
 * injects scripts that hide parts of the page. At 100 it reads the first "theme" element back
 * through the "anquanqi" JavaScript bridge to set the title, then shows the page unless loadFailed
 * is set. Connection, host-lookup and timeout errors switch to an error layout whose refresh
 * button reloads currentUrl, a field that the client callbacks and the error handler share.
 */
package com.callavex.xiaoshuang.xingming_pd.reader.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.peidui.chmnzr.R;
import com.callavex.xiaoshuang.xingming_pd.activity.BaseActivity;
import com.callavex.xiaoshuang.xingming_pd.shopping.click.BaseClickListener;
import com.callavex.xiaoshuang.xingming_pd.shopping.ui.X5WebView;

/**
 * Shows a book page in a web view with a progress bar; the title is read from the loaded page.
 */
public class ReadDetailActivity extends BaseActivity {
    private Context context;
    private ImageView backImage;
    private ImageView menuImage;
    private TextView titleView;
    private ProgressBar progressBar;
    private X5WebView webView;
    private LinearLayout errorLayout;
    private Button refreshButton;
    /**
     * Holds the last URL seen by navigation or by a finished load, and is what the refresh button
     * reloads.
     */
    private String currentUrl = "";
    private boolean loadFailed = false;
    /**
     * Stays false until the hiding scripts have run, and until then each progress callback keeps
     * the web view GONE so the page is not seen before its header and footer are removed.
     */
    private boolean chromeHidden = false;
    private BackClickListener clickListener = new BackClickListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Stored first because loadIntentUrl passes it on.
        this.context = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_detail);
        // Views must be bound before loadIntentUrl calls loadUrl on webView.
        bindViews();
        loadIntentUrl();
        setupWebView();
    }

    @Override
    public void onPause() {
        super.onPause();
        com.c.a.b.a(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.c.a.b.b(this);
    }

    private void bindViews() {
        backImage = (ImageView) findViewById(R.id.imgBack);
        menuImage = (ImageView) findViewById(R.id.imgMenu);
        titleView = (TextView) findViewById(R.id.tvTitle);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webView = (X5WebView) findViewById(R.id.x5WebView);
        errorLayout = (LinearLayout) findViewById(R.id.detail_webview_error);
        refreshButton = (Button) findViewById(R.id.detail_error_refresh);
    }

    private void loadIntentUrl() {
        com.c.a.b.a(context, "open_read_detail");
        currentUrl = getIntent().getStringExtra("read_detail_url");
        webView.loadUrl(currentUrl);
        // Resets the flag so the new load starts with the page hidden.
        chromeHidden = false;
    }

    private void setupWebView() {
        // Registers TitleInterface under "anquanqi", the name that the script injected at progress
        // 100 calls.
        webView.addJavascriptInterface(new TitleInterface(), "anquanqi");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                currentUrl = url;
                // Returning false lets the web view load every link in place, after the URL has
                // been recorded for refresh.
                return false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                // Only these three network errors switch to the error layout, and other error
                // codes leave the view as it is.
                if (errorCode == ERROR_CONNECT || errorCode == ERROR_HOST_LOOKUP ||
                        errorCode == ERROR_TIMEOUT) {
                    showErrorPage();
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setVisibility(View.VISIBLE); // 显示进度条
                progressBar.setProgress(newProgress);
                if (!chromeHidden) {
                    webView.setVisibility(View.GONE);
                }
                // This runs on every callback at 50 or above, so the four scripts can run more
                // than once, and each one hides only the first element of its class.
                if (newProgress >= 50) {
                    view.loadUrl("javascript:(function(){document.getElementsByClassName(\"header\")[0].style.display = 'none'})()");
                    view.loadUrl("javascript:(function(){document.getElementsByClassName(\"footer\")[0].style.display = 'none'})()");
                    view.loadUrl("javascript:(function(){document.getElementsByClassName(\"collect\")[0].style.display = 'none'})()");
                    view.loadUrl("javascript:(function(){document.getElementsByClassName(\"nominate\")[0].style.display = 'none'})()");
                    chromeHidden = true;
                }
                if (newProgress == 100) {
                    // The three steps are separate loadUrl calls, so content is declared as a
                    // global: it is filled from the first "theme" element's innerHTML and then
                    // passed to getTitle.
                    view.loadUrl("javascript:var content = '';");
                    view.loadUrl("javascript:(function(){var tags=document.getElementsByClassName(\"theme\")[0];content=tags.innerHTML;})()");
                    view.loadUrl("javascript:window.anquanqi.getTitle(content);");
                    // After an error the page stays hidden and currentUrl keeps the failing
                    // address for the refresh button.
                    if (!loadFailed) {
                        webView.setVisibility(View.VISIBLE);
                        currentUrl = view.getUrl();
                    }
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        backImage.setOnClickListener(clickListener);
        menuImage.setOnClickListener(clickListener);
    }

    private void showErrorPage() {
        // Only an http: or https: currentUrl brings up the error layout, and for any other scheme
        // nothing changes.
        if (currentUrl.startsWith("http:") || currentUrl.startsWith("https:")) {
            loadFailed = true;
            webView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            refreshButton.setVisibility(View.VISIBLE);
            // The listener is set again on each error; a click clears loadFailed, hides the layout
            // and reloads, and the page becomes visible when that load reaches 100.
            refreshButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadFailed = false;
                    errorLayout.setVisibility(View.GONE);
                    webView.loadUrl(currentUrl);
                }
            });
        }
    }

    private class BackClickListener extends BaseClickListener {
        @Override
        public void onViewClick(View view) {
            // Only the back image reacts, and a click on menuImage, which shares this listener,
            // falls through.
            if (view == backImage) {
                onBackPressed(); // 返回键实现
            }
        }
    }

    public class TitleInterface {
        @JavascriptInterface
        public void getTitle(final String title) {
            // JavaScript bridge methods are called off the UI thread, so the TextView update is
            // posted with runOnUiThread, and a null or empty title falls back to "图书详情".
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(title)) {
                        titleView.setText(title);
                    } else {
                        titleView.setText("图书详情");
                    }
                }
            });
        }
    }
}
