/*
 * Loads the URL from the book_detail_url extra in an X5WebView below the top bar, using an
 * optional title extra and a user agent ending in sampleapp. While a page loads, the web view is
 * squeezed to 1 px high, and it is stretched to full size once the page finishes. Links it follows
 * get a tgid query parameter, recorded in currentUrl. Connection failures swap in an error screen
 * whose retry runs loadPage again, and the back key steps through web history first.
 */
package com.callavex.xiaoshuang.xingming_pd.reader.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c.a.b;
import com.peidui.chmnzr.R;
import com.callavex.xiaoshuang.xingming_pd.activity.BaseActivity;
import com.callavex.xiaoshuang.xingming_pd.shopping.click.BaseClickListener;
import com.callavex.xiaoshuang.xingming_pd.shopping.ui.X5WebView;

public class NovelListActivity extends BaseActivity {
    private TextView titleView;
    private X5WebView webView;
    private ImageView backButton;
    private ImageView menuButton;
    private ProgressBar progressBar;
    /**
     * Holds the start URL, and later the last link seen by shouldOverrideUrlLoading with tgid
     * added. loadPage loads it, including on retry.
     */
    private String currentUrl = "";
    private LinearLayout errorLayout;
    private Button retryButton;
    private ListBackListener backListener = new ListBackListener();

    private void bindViews() {
        webView = (X5WebView) findViewById(R.id.x5WebView);
        titleView = (TextView) findViewById(R.id.tvTitle);
        backButton = (ImageView) findViewById(R.id.imgBack);
        menuButton = (ImageView) findViewById(R.id.imgMenu);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        errorLayout = (LinearLayout) findViewById(R.id.detail_webview_error);
        retryButton = (Button) findViewById(R.id.detail_error_refresh);
    }

    private class ListBackListener extends BaseClickListener {
        @Override
        public void onViewClick(View view) {
            if (view == backButton) {
                onBackPressed();
            }
        }
    }

    private void setupViews() {
        menuButton.setVisibility(View.INVISIBLE);
        currentUrl = getIntent().getStringExtra("book_detail_url");
        String title = getIntent().getStringExtra("title");
        backButton.setVisibility(View.VISIBLE);
        // A missing or empty title extra falls back to a popular-novels label.
        titleView.setText(TextUtils.isEmpty(title) ? "热门小说" : title);
        String userAgent = webView.getSettings().getUserAgentString();
        // The suffix is appended to the web view's default user agent. If that default is empty,
        // sampleapp is used alone.
        if (!TextUtils.isEmpty(userAgent)) {
            userAgent += " sampleapp";
        } else {
            userAgent = "sampleapp";
        }
        webView.getSettings().setUserAgentString(userAgent);
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes long presses, so the web view's own long-press handling
                // does not run.
                return true;
            }
        });
        loadPage();
    }

    private void setupListeners() {
        backButton.setOnClickListener(backListener);
    }

    private void loadPage() {
        webView.setVisibility(View.VISIBLE);
        // A 1 px height keeps the view placed below layoutTop but out of sight until
        // onPageFinished restores MATCH_PARENT.
        RelativeLayout.LayoutParams webParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
        webParam.addRule(RelativeLayout.BELOW, R.id.layoutTop);
        webView.setLayoutParams(webParam);
        errorLayout.setVisibility(View.GONE);
        // The clients are set after loadUrl, and each call, a retry included, installs new ones.
        webView.loadUrl(currentUrl);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    // INVISIBLE keeps the bar's space in the layout, unlike GONE.
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }
        });
        webView.setWebViewClient(new ListWebViewClient());
    }

    private class ListWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            RelativeLayout.LayoutParams webParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            webParam.addRule(RelativeLayout.BELOW, R.id.layoutTop);
            webView.setLayoutParams(webParam);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Pages starting with the lucky.htm address skip both the default callback and the 1
            // px shrink, so the view keeps its current size for them.
            if (!url.startsWith("https://www.mz173.com/lucky.htm")) {
                super.onPageStarted(view, url, favicon);
                RelativeLayout.LayoutParams webParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
                webParam.addRule(RelativeLayout.BELOW, R.id.layoutTop);
                webView.setLayoutParams(webParam);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Only host-lookup, connect and timeout failures show the error screen.
            if (errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_CONNECT || errorCode == ERROR_TIMEOUT) {
                showErrorView();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!url.contains("tgid=YOUR_TGID")) {
                url = url + (url.contains("?") ? "&" : "?") + "tgid=YOUR_TGID";
            }
            currentUrl = url;
            // The default returns false, so the web view loads the URL it was given; the rewritten
            // form goes only into currentUrl.
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    private void showErrorView() {
        // loadPage undoes these steps: it shows the web view and hides the error layout before
        // reloading.
        webView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.VISIBLE);

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadPage();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same layout as BookDetailActivity, so the same view ids are bound.
        setContentView(R.layout.activity_book_detail);
        bindViews();
        setupViews();
        setupListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With web history, the key steps back and super.onKeyDown is skipped, so the activity
        // stays open; otherwise the default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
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
