/*
 * Shows one page of a novel site in an X5WebView, starting from the book_detail_url extra, and
 * tidies the page as it loads. While loading, the progress bar is up and the web view is hidden.
 * From 50% progress, injected scripts show or hide page sections, and at 100% a script reads the
 * first theme element and hands it to TitleBridge to set the title. Links containing /chapter/
 * open ReadDetailActivity instead of loading here. currentUrl tracks the last URL passed through
 * the client and drives the title fallback, the retry and the back-key choice.
 */
package com.callavex.xiaoshuang.xingming_pd.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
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

public class BookDetailActivity extends BaseActivity {
    private ImageView backButton;
    private ImageView menuButton;
    private TextView titleView;
    private ProgressBar loadingBar;
    private Context context;

    private String currentUrl = "";
    private X5WebView webView;
    /**
     * Set by showErrorState and cleared by the retry button. While it is true, a finished load
     * does not reveal the web view.
     */
    private boolean hasError = false;
    private LinearLayout errorLayout;
    private Button retryButton;
    private DetailBackListener backListener = new DetailBackListener();
    private Handler handler = new Handler();

    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.imgBack);
        menuButton = (ImageView) findViewById(R.id.imgMenu);
        titleView = (TextView) findViewById(R.id.tvTitle);
        loadingBar = (ProgressBar) findViewById(R.id.progressBar);
        webView = (X5WebView) findViewById(R.id.x5WebView);

        errorLayout = (LinearLayout) findViewById(R.id.detail_webview_error);
        retryButton = (Button) findViewById(R.id.detail_error_refresh);
    }

    private void loadBookDetail() {
        b.a(context, "open_book_detail");
        menuButton.setVisibility(View.INVISIBLE);
        currentUrl = getIntent().getStringExtra("book_detail_url");
        webView.loadUrl(currentUrl);
        // The view stays hidden until the progress callback at 100% posts its reveal. The clients
        // are attached afterwards, in setupWebView.
        webView.setVisibility(View.GONE);
    }

    /**
     * Exposed to page scripts under the name anquanqi, and reached from the script injected at
     * 100% progress.
     */
    public class TitleBridge {
        @JavascriptInterface
        public void getTitle(final String title) {
            // Script-interface calls arrive off the main thread, so the TextView is touched only
            // inside runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An empty title falls back to a login label when currentUrl is a Weibo or QQ
                    // login page, and to a popular-novels label otherwise.
                    if (!TextUtils.isEmpty(title)) {
                        titleView.setText(title);
                    } else if (currentUrl.contains("api.weibo.com") || currentUrl.contains("xui.ptlogin2.qq.com")) {
                        titleView.setText("登录");
                    } else {
                        titleView.setText("热门小说");
                    }
                }
            });
        }
    }

    private void setupWebView() {
        webView.addJavascriptInterface(new TitleBridge(), "anquanqi");//获取webview的title
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean hasHandled;
                // A link whose URL contains /chapter/ goes to ReadDetailActivity, and returning
                // true stops this view from loading it. Any other URL is recorded in currentUrl,
                // and the default handling lets the web view load it.
                if (url.contains("/chapter/")) {
                    hasHandled = true;
                    Intent intent = new Intent(context, ReadDetailActivity.class);
                    intent.putExtra("read_detail_url", url);
                    context.startActivity(intent);
                } else {
                    currentUrl = url;
                    hasHandled = super.shouldOverrideUrlLoading(view, url);
                }
                return hasHandled;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler sslHandler, SslError error) {
                // Cancelling aborts any page with a certificate error; this callback does not show
                // the error screen.
                sslHandler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only host-lookup, connect and timeout failures switch to the error screen.
                if (errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_CONNECT || errorCode == ERROR_TIMEOUT) {
                    showErrorState();
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Every progress step shows the bar and hides the web view again, so the page
                // stays hidden until the reveal posted at 100%.
                loadingBar.setVisibility(View.VISIBLE);
                loadingBar.setProgress(newProgress);
                webView.setVisibility(View.GONE);
                // Scripts are injected at each update from 50% on. The header stays visible only
                // on home, rank and class listing pages: a URL containing Home/Rank keeps it,
                // while a book page hides it. The first footer, public-message, tips-month and
                // collection element is hidden on every page.
                if (newProgress >= 50) {
                    String url = webView.getUrl();
                    if (url.contains("Home/Index") || url.contains("Home/Rank") || url.contains("Class/Index") || url.contains("Class/Default") || url.contains("m.kingreader.com/?tgid=YOUR_TGID")) {
                        view.loadUrl("javascript:(function(){document.getElementsByClassName(\"header\")[0].style.display = 'block'})()");
                    } else {
                        view.loadUrl("javascript:(function(){document.getElementsByClassName(\"header\")[0].style.display = 'none'})()");
                    }
                    view.loadUrl("javascript:(function(){document.getElementsByClassName(\"footer\")[0].style.display = 'none'})()");
                    view.loadUrl("javascript:(function(){document.getElementsByClassName(\"public-message\")[0].style.display = 'none'})()");
                    view.loadUrl("javascript:(function(){document.getElementsByClassName(\"tips-month\")[0].style.display = 'none'})()");
                    view.loadUrl("javascript:(function(){document.getElementsByClassName(\"collection\")[0].style.display = 'none'})()");
                }
                if (newProgress == 100) {
                    // Runs in order: declare a global content, copy the first theme element's
                    // inner HTML into it, then pass it to the bridge as the title.
                    view.loadUrl("javascript:var content = '';");
                    view.loadUrl("javascript:(function(){var classobj= new Array();" +
                            "var classint=0;" +
                            "var tags=document.getElementsByClassName(\"theme\")[0];" +
                            "content=tags.innerHTML;})()");
                    view.loadUrl("javascript:window.anquanqi.getTitle(content);");
                    // After an error the web view stays behind the error screen; otherwise it
                    // appears 1500 ms after the load completes.
                    if (!hasError) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                webView.setVisibility(View.VISIBLE);
                            }
                        },1500);
                    }
                    loadingBar.setVisibility(View.GONE);
                }
            }
        });
        backButton.setOnClickListener(backListener);
        // The menu button shares this listener, but DetailBackListener acts only on the back
        // button.
        menuButton.setOnClickListener(backListener);
    }

    private void showErrorState() {
        // The error screen appears only when currentUrl is an http or https address.
        if (currentUrl.startsWith("http:") || currentUrl.startsWith("https:")) {
            hasError = true;
            webView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.VISIBLE);
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears hasError first so the next finished load can reveal the web view,
                    // then reloads the last recorded URL.
                    hasError = false;
                    errorLayout.setVisibility(View.GONE);
                    webView.loadUrl(currentUrl);
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_detail);
        bindViews();
        loadBookDetail();
        setupWebView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // On home or class listing pages the back key skips web history and gets the default
            // handling. Elsewhere it steps back in the web view's history when there is any.
            if (currentUrl.contains("/Home/") || currentUrl.contains("/Class/")) {
                return super.onKeyDown(keyCode, event);
            } else if (webView != null && webView.canGoBack()) {
                webView.goBack();
                // super.onKeyDown is not called here, so the activity's own back handling is
                // skipped for this press.
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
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

    private class DetailBackListener extends BaseClickListener {
        @Override
        public void onViewClick(View view) {
            if (view == backButton) {
                onBackPressed();
            }
        }
    }
}
