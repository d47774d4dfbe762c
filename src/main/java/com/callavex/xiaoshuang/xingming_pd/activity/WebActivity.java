package com.callavex.xiaoshuang.xingming_pd.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class WebActivity extends Activity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        WebSettings webSettings=webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The page comes only from the url extra of the starting intent; no fallback address is
        // used.
        webView.loadUrl(getIntent().getStringExtra("url"));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isAlipayUrl(url)){
                    if (!isAlipayInstalled(WebActivity.this)){
                        Toast.makeText(WebActivity.this,"未安装支付宝",Toast.LENGTH_LONG).show();
                    }else{
                        try {
                            if (webView.canGoBack()) {
                                webView.goBack();
                            }
                            Uri uri = Uri.parse(url);
                            // URI_INTENT_SCHEME lets an intent: URL carry its own action, data and
                            // extras. Adding BROWSABLE and clearing component and selector means
                            // only activities that accept browsable links can receive it, and the
                            // system chooses the target.
                            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                            WebActivity.this.startActivity(intent);
                        } catch (Exception e) {
                        }
                    }

                }else if (url.startsWith("weixin://")){//如果是微信内部协议，先验证是否安装微信客户端
                    if (!isPackageInstalled("com.tencent.mm")) {
                        Toast.makeText(WebActivity.this,"未安装微信", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            if (webView.canGoBack()) {
                                webView.goBack();
                            }
                            Uri weixin = Uri.parse(url);
                            // A plain VIEW intent on the scheme URI; the system picks whichever
                            // installed app claims that scheme.
                            Intent viewIntent = new Intent(Intent.ACTION_VIEW, weixin);
                            WebActivity.this.startActivity(viewIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }else if (url.contains("https://uland.taobao.com")){
                    if (isPackageInstalled("com.taobao.taobao")) {
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri uri=Uri.parse(url);
                        intent.setData(uri);
                        // Names the target activity explicitly, so the link opens on that
                        // package's browser screen. When the package is absent, nothing is
                        // launched and the WebView loads the page itself.
                        intent.setClassName("com.taobao.taobao","com.taobao.browser.BrowserActivity");
                        WebActivity.this.startActivity(intent);
                    }
                }
                return !url.startsWith("http");
            }
        });
    }


    /**
     * Walks the installed-package list and matches the name without regard to case, stopping at
     * the first hit; it returns false if nothing matches.
     */
    public boolean isAlipayInstalled(Context context) {
        boolean installed =false;
        PackageManager pm  = context.getPackageManager();
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        for(int i=0;i<pinfo.size();i++){
            if(pinfo.get(i).packageName.equalsIgnoreCase("com.eg.android.AlipayGphone")){
                installed =true;
                break;
            }

        }
        return installed;
    }


    /**
     * Collects every installed package name and tests exact, case-sensitive membership; a null
     * list from the package manager gives false.
     */
    public boolean isPackageInstalled(String packagename){
        PackageManager manager = getPackageManager();
        List<PackageInfo> infos = manager.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<String>();
        if (infos != null) {
            for (int i = 0; i < infos.size(); i++) {
                packageNames.add(infos.get(i).packageName);
            }
        }
        // 判断是否已安装该包
        if (packageNames.contains(packagename)) {    // 存在
            return true;
        } else {  // 不存在
            return false;
        }
    }

    /**
     * True only when url contains the platformapi scheme prefix; any other URL, including one
     * containing web-other, gives false.
     */
    public boolean isAlipayUrl(String url) {
        boolean isAlipayUrl =false;
        if (url.contains("alipays://platformapi")) {//支付宝支付的url
            isAlipayUrl=true;
        } else if (url.contains("web-other")) {

        }
        return isAlipayUrl;
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView history first and closes the activity only when there is no
        // earlier page.
        if (webView != null&&webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
