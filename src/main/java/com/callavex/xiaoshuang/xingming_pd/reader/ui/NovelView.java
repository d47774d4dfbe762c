/*
 * A RelativeLayout that shows a home page in an X5WebView inside a SwipeRefreshLayout and sends
 * links tapped in it to other screens. The constructor binds views, starts the home load, choosing
 * cache-first when the stored "last_time" is recent, and then attaches the clients. Links for
 * login, signin or setting open BookLoginActivity, while ranking, category, monthly and the
 * pageSource=1 page stay in the web view. Book links without "exposure=" open ReadDetailActivity,
 * and the rest open BookDetailActivity for a result. Pull to refresh, the error page's refresh
 * button and setHomeUrl each reset loadFailed and shouldLoadPage before reloading homeUrl.
 */
package com.callavex.xiaoshuang.xingming_pd.reader.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.peidui.chmnzr.R;
import com.callavex.xiaoshuang.xingming_pd.activity.BookLoginActivity;
import com.callavex.xiaoshuang.xingming_pd.reader.activity.BookDetailActivity;
import com.callavex.xiaoshuang.xingming_pd.reader.activity.ReadDetailActivity;
import com.callavex.xiaoshuang.xingming_pd.shopping.ui.X5WebView;
import com.callavex.xiaoshuang.xingming_pd.tool.SpUtil;

public class NovelView extends RelativeLayout implements SwipeRefreshLayout.OnRefreshListener {
    private Context context;
    /**
     * Passed to startActivityForResult for BookDetailActivity, and public and static so the
     * hosting Activity can read it.
     */
    public static int bookDetailRequestCode = 1001;
    private SwipeRefreshLayout refreshLayout;
    private ProgressBar loadProgress;
    private X5WebView webView;
    private LinearLayout errorLayout;
    private Button refreshButton;
    private String homeUrl =
            "https://m.zhuishushenqi.com/?cpsChannelName=sampleapp(H5)&cpsChannelId=YOUR_CPS_CHANNEL_ID&hiddenLogo=true";
    /**
     * Set by showErrorPage, and while it is true a load reaching 100 leaves the web view hidden.
     */
    private boolean loadFailed = false;
    /**
     * Cleared when a link is handed to another activity so that later progress callbacks neither
     * show the bar nor hide the page, and set again by every reload of homeUrl.
     */
    private boolean shouldLoadPage = true;

    public NovelView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_novel, this);
        bindViews();
        loadHomePage();
        setupListeners();
    }

    private void bindViews() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeResources(R.color.title_bg_color);
        loadProgress = (ProgressBar) findViewById(R.id.progressBar);
        webView = (X5WebView) findViewById(R.id.webNovel);
        errorLayout = (LinearLayout) findViewById(R.id.detail_webview_error);
        refreshButton = (Button) findViewById(R.id.detail_error_refresh);
    }

    private void loadHomePage() {
        webView.setScrollControl(refreshLayout);
        // Kept hidden until the load reaches 100.
        webView.setVisibility(View.GONE);
        String lastTimeStr = SpUtil.getString(context, "last_time");
        if (!TextUtils.isEmpty(lastTimeStr)) {
            // The value is the currentTimeMillis string written by this method.
            long lastTime = Long.parseLong(lastTimeStr);
            long currentTime = System.currentTimeMillis();
            // If the last home load was within 10 minutes (600,000 ms), the cache is used first.
            // A pull to refresh sets the mode back to the default.
            if ((currentTime - lastTime) <= 10 * 60 * 1000) {
                // For example, a saved 1,000,000 and a current 1,400,000 give a gap of 400,000, so
                // the cache mode is set, while a current 1,700,000 gives 700,000 and leaves the
                // mode unchanged.
                webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
        }
        webView.loadUrl(homeUrl);
        // The time is stamped only here, not by onRefresh, setHomeUrl or the error refresh.
        SpUtil.putString(context, "last_time", "" + System.currentTimeMillis());
    }

    private void setupListeners() {
        refreshLayout.setOnRefreshListener(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean override;
                // Returning true stops the web view from loading these paths, and
                // BookLoginActivity opens instead.
                if (url.contains("/login") || url.contains("/signin") || url.contains("/setting")) {
                    shouldLoadPage = false;
                    Intent intent = new Intent(context, BookLoginActivity.class);
                    context.startActivity(intent);
                    override = true;
                } else {
                    // The channel parameters are appended only when missing, with "?" or "&"
                    // chosen by whether a query exists: ".../book/12" becomes
                    // ".../book/12?cpsChannelName=..." and ".../book/12?a=1" gets
                    // "&cpsChannelName=...".
                    if (!url.contains("cpsChannelName=sampleapp(H5)")) {
                        if (!url.contains("?")) {
                            url += "?cpsChannelName=sampleapp(H5)&cpsChannelId=YOUR_CPS_CHANNEL_ID&hiddenLogo=true";
                        } else {
                            url += "&cpsChannelName=sampleapp(H5)&cpsChannelId=YOUR_CPS_CHANNEL_ID&hiddenLogo=true";
                        }
                    }
                    // The "/ranking?", "/category?" and "/monthly?" checks match even a link with
                    // no query, because the step above has just added one, and these links go to
                    // the default handling.
                    if (url.contains("/ranking?") || url.contains("/category?") || url
                            .contains("/monthly?") || url.contains("m.zhuishushenqi.com/?pageSource=1")) {
                        override = super.shouldOverrideUrlLoading(view, url);
                    } else if (url.contains("/book/") && !url.contains("exposure=")) {
                        shouldLoadPage = false;
                        Intent intent = new Intent(context, ReadDetailActivity.class);
                        intent.putExtra("read_detail_url", url);
                        context.startActivity(intent);
                        override = true;
                    } else {
                        shouldLoadPage = false;
                        Intent intent = new Intent(context, BookDetailActivity.class);
                        intent.putExtra("book_detail_url", url);
                        ((Activity) context).startActivityForResult(intent, bookDetailRequestCode);
                        override = true;
                    }
                }
                return override;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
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
                // Network images are blocked on every callback and unblocked at 100, so images
                // arrive after the page itself.
                webView.getSettings().setBlockNetworkImage(true); // 加载期间暂不加载网络图片
                if (shouldLoadPage) {
                    loadProgress.setProgress(newProgress);
                    loadProgress.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.INVISIBLE);
                }
                // Above 50, every callback injects the scripts again, and each one hides the first
                // element of its class except the recommend section, which targets index [8], the
                // ninth match.
                if (newProgress > 50) {
                    // 隐藏页面中的下载条、页头和部分推荐区
                    view.loadUrl(
                            "javascript:(function(){document.getElementsByClassName(\"c-bottom-app-download clearfix\")[0].style.display = 'none'})()");
                    view.loadUrl(
                            "javascript:(function(){document.getElementsByClassName(\"c-top-app-download clearfix\")[0].style.display = 'none'})()");
                    view.loadUrl(
                            "javascript:(function(){document.getElementsByClassName(\"c-page-header-new\")[0].style.display = 'none'})()");
                    view.loadUrl(
                            "javascript:(function(){document.getElementsByClassName(\"c-header-bar-red\")[0].style.display = 'none'})()");
                    view.loadUrl(
                            "javascript:(function(){document.getElementsByClassName(\"homeFooter-top\")[0].style.display = 'none'})()");
                    view.loadUrl(
                            "javascript:(function(){document.getElementsByClassName(\"c-book-recommend-section\")[8].style.display = 'none'})()");
                    view.loadUrl(
                            "javascript:(function(){document.getElementsByClassName(\"c-full-screen-page-header\")[0].style.display = 'none'})()");
                }
                if (newProgress == 100) {
                    webView.getSettings().setBlockNetworkImage(false);
                    // Stops the pull-to-refresh spinner for any finished load, whatever started
                    // it.
                    refreshLayout.setRefreshing(false);
                    if (!loadFailed) {
                        webView.setVisibility(View.VISIBLE);
                    }//设置WebView可见
                    loadProgress.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    private void showErrorPage() {
        // There is no URL-scheme check here, so any of the three network errors shows the error
        // layout.
        loadFailed = true;
        webView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        refreshButton.setVisibility(View.VISIBLE);
        refreshButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                loadFailed = false;
                shouldLoadPage = true;
                errorLayout.setVisibility(View.GONE);
                // The refresh reloads homeUrl, not the page that failed.
                webView.loadUrl(homeUrl);
            }
        });
    }

    @Override
    public void onRefresh() {
        shouldLoadPage = true;
        loadFailed = false;
        errorLayout.setVisibility(View.GONE);
        // LOAD_DEFAULT replaces any cache-first mode set by loadHomePage, so a manual refresh
        // fetches from the network as the web view normally would.
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.loadUrl(homeUrl);
    }

    public void setHomeUrl(String homeUrl) {
        // The same URL is ignored, and only a different one resets state and reloads.
        if (!homeUrl.equals(this.homeUrl)) {
            this.homeUrl = homeUrl;
            shouldLoadPage = true;
            loadFailed = false;
            errorLayout.setVisibility(View.GONE);
            webView.loadUrl(this.homeUrl);
        }
    }

}
