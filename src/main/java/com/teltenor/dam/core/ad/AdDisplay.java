/*
 * Opens an ad's landing page in whatever app handles the URL, then sends a broadcast with the
 * given action.
 */
package com.teltenor.dam.core.ad;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.teltenor.models.rest.DamModels;

/**
 * 展示广告的落地页
 */
public class AdDisplay {
    /**
     * 用浏览器打开落地页，并发出 action 广播（开屏广告收到后关闭）
     */
    public static void displayInfo(Context context, String url, DamModels.Adobj adobj, String slot,
                                   String action, String adKey) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets the page be started even when the context is an Application rather than an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        context.sendBroadcast(new Intent(action));
    }
}
