/*
 * Shows the shop home page in a web view inside a pull-to-refresh layout, with a category panel
 * that starts closed and an optional banner image. The constructor inflates the layout, then looks
 * up the views, then fills the categories and starts the first load, then attaches listeners; each
 * step uses the views found by the one before it. Taps on category items, links followed inside
 * the page, and the bound external views each start a detail activity, passing the target URL in
 * the "f_xing_detail_url" extra. The loadError flag is shared by the error callback, the progress
 * callback and both reload paths, and decides whether the web view comes back when loading reaches
 * 100.
 */
package com.callavex.xiaoshuang.xingming_pd.shopping.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.HttpAuthHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.peidui.chmnzr.R;
import com.callavex.xiaoshuang.xingming_pd.shopping.click.BaseClickListener;
import com.callavex.xiaoshuang.xingming_pd.shopping.activity.FXingDetailActivity;
import com.callavex.xiaoshuang.xingming_pd.shopping.activity.ShopSearchActivity;
import com.callavex.xiaoshuang.xingming_pd.shopping.util.DensityUtils;
import com.callavex.xiaoshuang.xingming_pd.tool.AppLauncher;
import com.callavex.xiaoshuang.xingming_pd.tool.ConfigUtil;
import com.callavex.xiaoshuang.xingming_pd.tool.SpUtil;

//5星购物相关页面
public class FXingShopView extends RelativeLayout implements
        SwipeRefreshLayout.OnRefreshListener {

    private Context context;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ProgressBar progressBar;
    private X5WebView webView;
    private TextView searchView;
    //分类
    private FrameLayout categoryLayout;
    private WarpLinearLayout categoryContainer;
    /**
     * categoryNames and categoryIds are parallel arrays: entry i of one pairs with entry i of the
     * other, so their order must match; for example, the second name maps to id 9.
     */
    private String[] categoryNames = {"女装", "男装", "内衣", "母婴", "化妆品",
            "居家", "箱包配饰", "美食", "文体车品", "数码家电"};
    private int[] categoryIds = {1, 9, 10, 2, 3, 4, 5, 6, 7, 8     //分类ID
    };
    //错误页面
    private LinearLayout errorLayout;
    private Button refreshButton;

    private InputMethodManager inputMethodManager;
    /**
     * Set when a connection, timeout or host-lookup error is reported; while it is true, reaching
     * 100% progress leaves the web view hidden. The retry button and pull-to-refresh clear it.
     */
    private boolean loadError = false;

    private ImageView bannerImage;
    /**
     * Read from SpUtil under AppLauncher.f_xing_picKey; when empty, the banner is neither loaded
     * nor ever made visible.
     */
    private String bannerUrl;     //banner图片地址

    public FXingShopView(Context context) {
        super(context);

        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.view_5xing_shop, this);

        // initData and setListeners both dereference fields assigned here, so initViews must run
        // first.
        initViews();
        initData();
        setListeners();
    }


    private void initViews() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.title_bg_color);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        webView = (X5WebView) findViewById(R.id.webShop);

        categoryLayout = (FrameLayout) findViewById(R.id.layoutCategory);
        categoryContainer = (WarpLinearLayout) findViewById(R.id.layoutCategorys);

        errorLayout = (LinearLayout) findViewById(R.id.detail_webview_error);
        refreshButton = (Button) findViewById(R.id.detail_error_refresh);

        bannerImage = (ImageView) findViewById(R.id.imgBanner);
    }

    private void initData() {
        // The bound comes from categoryNames, so categoryIds needs at least as many entries, or
        // categoryIds[i] throws.
        for (int i = 0, l = categoryNames.length; i < l; i++) {
            final String name = categoryNames[i];
            final TextView itemView = new TextView(context);
            // The id stored in the tag is read back on click to build the cid parameter; tag 9
            // gives "...cid=9&u=...".
            itemView.setTag(categoryIds[i]);
            itemView.setText(name);
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            itemView.setTextColor(getResources().getColor(R.color.font_color_black));
            itemView.setPadding(DensityUtils.dpToPx(15), DensityUtils.dpToPx(5), DensityUtils.dpToPx(15), DensityUtils.dpToPx(5));
            itemView.setBackgroundResource(R.drawable.bg_category);

            categoryContainer.addView(itemView);

            itemView.setOnClickListener(new BaseClickListener() {
                @Override
                public void onViewClick(View v) {

                    // The panel is closed before the detail activity starts, so it is not still
                    // open when the user comes back.
                    categoryLayout.setVisibility(View.GONE);

                    Intent intent = new Intent(context, FXingDetailActivity.class);

                    String selectUrl = "http://www.5xing.shop/index.php?r=index/cat&cid="
                            + itemView.getTag().toString() + "&u=YOUR_AFFILIATE_ID";
                    intent.putExtra("f_xing_detail_url", selectUrl);
                    context.startActivity(intent);
                }
            });
        }

        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        webView.setScrollControl(swipeRefreshLayout);
        // Starts hidden; the progress callback reveals it only at 100% and only when no error was
        // recorded.
        webView.setVisibility(View.INVISIBLE);

        //缓存10分钟
        String lastOpenTime = SpUtil.getString(context, "last_time");
        // Cached pages are preferred only if the stored time is at most 600000 ms (10 minutes)
        // ago. For example, 300000 ms ago uses the cache, while 700000 ms ago keeps the default
        // mode. A stored value that is not a number makes parseLong throw.
        if (!TextUtils.isEmpty(lastOpenTime) && (System.currentTimeMillis() - Long.parseLong(lastOpenTime) <= 600000L)) {
            //使用缓存
            WebSettings settings = webView.getSettings();
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        // The timestamp is written right after this load starts, so every new view restarts the
        // ten-minute window from the current time.
        webView.loadUrl("http://www.5xing.shop");
        //启动时间保存
        SpUtil.putString(context, "last_time", System.currentTimeMillis() + "");

        bannerUrl = SpUtil.getString(context, AppLauncher.f_xing_picKey);
        if (!TextUtils.isEmpty(bannerUrl)) {
            ImageLoader.getInstance().displayImage(bannerUrl, bannerImage);
        }
    }

    private void setListeners() {
        swipeRefreshLayout.setOnRefreshListener(this);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // Only these three network error codes switch to the error page; any other code
                // leaves the views as they are.
                switch (errorCode) {
                    case WebViewClient.ERROR_CONNECT:
                    case WebViewClient.ERROR_TIMEOUT:
                    case WebViewClient.ERROR_HOST_LOOKUP:
                        showErrorView();
                        break;
                }
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView view,
                                                  HttpAuthHandler handler, String host, String realm) {
                handler.useHttpAuthUsernamePassword();
                handler.cancel();
            }

            @Override
            @Deprecated
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // The URL is lowercased before the ConfigUtil.matchesDnsConfig check. A request
                // that does not match gets a response whose MIME type, encoding and data are all
                // null. A matching request is passed on in its lowercased form.
                url = url.toLowerCase();
                if (!ConfigUtil.matchesDnsConfig(context, url)) {
                    // 不允许的请求返回空响应
                    return new WebResourceResponse(null, null, null);
                }
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only this exact URL loads inside this web view. Every other navigation opens in
                // a detail activity, and returning true stops the web view from following it.
                if (url.equals("http://www.5xing.shop/index.php?r=index/wap")) {
                    return false;
                } else {
                    Intent intent = new Intent(context, FXingDetailActivity.class);
                    intent.putExtra("f_xing_detail_url", url);
                    context.startActivity(intent);
                    return true;
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);

                // Every progress step shows the bar and hides the web view and the banner, so the
                // page stays hidden while it loads.
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(progress);

                webView.setVisibility(View.INVISIBLE);
                bannerImage.setVisibility(View.GONE);

                // This runs on every callback at 50% or more. Each script hides only the first
                // element with that class. If no such element exists yet, indexing [0] gives
                // undefined and that one script throws in the page.
                if (progress >= 50) {

                    view.loadUrl("javascript:(function(){document.getElementsByClassName(\"main-title\")[0].style.display = 'none'})()");
                    view.loadUrl("javascript:(function(){document.getElementsByClassName(\"hongbao_hd\")[0].style.display = 'none'})()");
                    view.loadUrl("javascript:(function(){document.getElementsByClassName(\"bottomNav\")[0].style.display = 'none'})()");

                }

                // At 100% the refresh spinner stops even after an error. The web view and banner
                // come back only when loadError is false.
                if (progress == 100) {
                    swipeRefreshLayout.setRefreshing(false);

                    if (!loadError) {
                        webView.setVisibility(View.VISIBLE);

                        if (!TextUtils.isEmpty(bannerUrl)) {
                            bannerImage.setVisibility(View.VISIBLE);
                        }
                    }

                    progressBar.setVisibility(View.INVISIBLE);


                }
            }
        });

        // A tap on the panel area outside the items closes the panel.
        categoryLayout.setOnClickListener(new BaseClickListener() {
            @Override
            public void onViewClick(View v) {
                if (categoryLayout.getVisibility() == View.VISIBLE) {
                    categoryLayout.setVisibility(View.GONE);
                }
            }
        });

        // The empty listener makes the container clickable, so taps on its empty space are
        // consumed there and do not reach categoryLayout's close handler.
        categoryContainer.setOnClickListener(new BaseClickListener() {
            @Override
            public void onViewClick(View v) {
            }
        });

        bannerImage.setOnClickListener(new BaseClickListener() {
            @Override
            public void onViewClick(View v) {
                AppLauncher.launchOrInstall(context);
            }
        });
    }

    private void showErrorView() {
        // The flag is set before hiding the web view, so the 100% step of this load cannot show
        // the page again.
        loadError = true;
        webView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);

        refreshButton.setVisibility(View.VISIBLE);
        // Each error installs a fresh listener that replaces the previous one. Retry clears the
        // flag and reloads, and the progress callback makes the web view visible again.
        refreshButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                loadError = false;

                errorLayout.setVisibility(View.GONE);
                webView.loadUrl("http://www.5xing.shop");

            }
        });
    }

    //下拉刷新时重新加载五星购物首页
    @Override
    public void onRefresh() {
        // Does the same reset as the retry button, so pulling to refresh also recovers from the
        // error page.
        loadError = false;
        errorLayout.setVisibility(View.GONE);
        webView.loadUrl("http://www.5xing.shop");
    }

    // 我的页面搜索，跳转到搜索
    public void bindSearchView(View v) {
        // A null view is ignored. Any other view is cast to TextView, so a view of another type
        // throws ClassCastException.
        if (v != null) {
            searchView = (TextView) v;
            searchView.setOnClickListener(new BaseClickListener() {
                @Override
                public void onViewClick(View v) {
                    Intent intent = new Intent(context, ShopSearchActivity.class);
                    context.startActivity(intent);
                }
            });
        }
    }

    // 我的页面分类切换
    public void bindCategoryToggle(View v) {
        if (v != null) {
            v.setOnClickListener(new BaseClickListener() {
                @Override
                public void onViewClick(View v) {
                    // Toggles the panel: visible becomes GONE, and GONE or INVISIBLE becomes
                    // VISIBLE.
                    if (categoryLayout.getVisibility() == View.VISIBLE) {
                        categoryLayout.setVisibility(View.GONE);
                    } else {
                        categoryLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    // 跳转到 index/e 页面
    public void bindEntryView(View v) {
        // Like the other bind methods, this ignores null and opens one fixed page in the detail
        // activity.
        if (v != null) {
            v.setOnClickListener(new BaseClickListener() {
                @Override
                public void onViewClick(View v) {
                    Intent intent = new Intent(context, FXingDetailActivity.class);
                    intent.putExtra("f_xing_detail_url", "http://www.5xing.shop/index.php?r=index/e");
                    context.startActivity(intent);
                }
            });
        }
    }

    // 跳转到 index/r 页面
    public void bindRouteView(View v) {
        if (v != null) {
            v.setOnClickListener(new BaseClickListener() {
                @Override
                public void onViewClick(View v) {
                    Intent intent = new Intent(context, FXingDetailActivity.class);
                    intent.putExtra("f_xing_detail_url", "http://www.5xing.shop/index.php?r=index/r");
                    context.startActivity(intent);
                }
            });
        }
    }

    // 跳转到 every/e 页面
    public void bindEveryView(View v) {
        if (v != null) {
            v.setOnClickListener(new BaseClickListener() {
                @Override
                public void onViewClick(View v) {

                    Intent intent = new Intent(context, FXingDetailActivity.class);
                    intent.putExtra("f_xing_detail_url", "http://www.5xing.shop/index.php?r=every/e");
                    context.startActivity(intent);


                }
            });
        }
    }
}
