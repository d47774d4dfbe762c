/*
 * Shows the URL passed in the "message" extra in a full-screen WebView. Web links stay in the
 * view, while other schemes and downloads are handed to outside apps. pageHost is updated each
 * time a page starts loading. The JavaScript bridge reads it to answer only pages on the same host
 * as the starting URL, returning a hash built from the phone's device and subscriber IDs.
 */
package com.callavex.xiaoshuang.xingming_pd.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

public class PptActivity extends Activity {
    private WebView webView;
    // 正在显示的页面所在的站点
    private volatile String pageHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String url = intent.getStringExtra("message");
        // A missing extra passes null to loadUrl.
        loadPage(url);
    }

    private void loadPage(String url) {
        webView = new WebView(this);
        WebSettings webSettings = webView.getSettings();
        // Enabled only above JELLY_BEAN_MR2, since the static setter needs API 19.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // 设置缓存
        webSettings.setAppCachePath(getApplication().getCacheDir().getAbsolutePath());
        // 开启Database storage API功能
        webSettings.setDatabaseEnabled(true);
        // 开启JavaScript支持
        webSettings.setJavaScriptEnabled(true);
        // 设置下载监听器
        webView.setDownloadListener(new DownloadHandler());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        setContentView(webView);
        webView.loadUrl(url);
        // The client is set right after loadUrl, so it also handles the first page load.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pageHost = Uri.parse(url).getHost();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String message) {
                try {
                    String protocol = Uri.parse(message).getScheme();

                    // Any scheme containing "http", including https, stays in the WebView; others
                    // such as market: open in an external app. A URL with no scheme gives null
                    // here, and the exception closes the activity.
                    if (!protocol.contains("http")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(message));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        view.loadUrl(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                    return false;
                }


                return true;
            }
        });

        // Pages reach the bridge as window.AndroidWebView.
        webView.addJavascriptInterface(new DeviceInfoBridge(this), "AndroidWebView");
    }

    private class DeviceInfoBridge {
        private Context context;

        public DeviceInfoBridge(Context context) {
            this.context = context;
        }

        /**
         * Returns an empty string unless the current host equals the starting URL's host.
         * Otherwise it joins device ID, subscriber ID and the meta-data key, minus that key's
         * first four characters, and hashes the result with ModuleLoader.md5. Any failure, such as
         * a missing permission or meta-data entry, also yields "".
         */
        @JavascriptInterface
        public String showInfoFromJs() {
            String imeiKey = "";
            try {
                // 只回答起始页所在站点的页面
                if (!TextUtils.equals(pageHost, Uri.parse(getIntent().getStringExtra("message")).getHost())) {
                    return imeiKey;
                }
                TelephonyManager telephonyManager = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                String deviceId = telephonyManager.getDeviceId();//imei
                String imsi = telephonyManager.getSubscriberId();//imsi
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo ai = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                String md5Key = ai.metaData.getString("HUB_APPID");
                byte[] data = Base64.decode(md5Key.getBytes("utf-8"), Base64.NO_PADDING);
                String key = new String(data);
                key = key.substring(4, key.length());

	            imeiKey = ModuleLoader.md5(deviceId + imsi + key);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return imeiKey;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the page history first, and only leaves once there is none.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                onBackPressed();
            }
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Downloads are passed as a view intent to whatever app can open the URL, not saved by this
     * activity.
     */
    class DownloadHandler implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                    String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }
}
