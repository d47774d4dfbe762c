/*
 * Reports an impression once. After the delay given to start, it polls on the main thread every
 * 500 ms and checks each weakly held view. For the first view that is visible with a visible ratio
 * of at least ratio, it requests every URL once and stops polling. pause and resume let a host
 * suspend polling without losing track of whether the report is still due.
 */
package com.teltenor.dam.core.ad;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.teltenor.dam.http.RedirectResolver;
import com.teltenor.dam.util.VisibilityUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 曝光追踪：延时之后，一旦有视图可见比例达到 ratio，就把每个追踪地址各请求一次
 */
public class TrackerView {
    private static final int CHECK_INTERVAL = 500;

    /** 已开始且尚未上报 */
    public boolean active = false;
    private boolean paused = false;
    private List<String> urls;
    private ArrayList<WeakReference<View>> views;
    private float ratio;
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Example: with delayMs 1000 and a view that first qualifies at 1.7 s, checks run at 1.0, 1.5
     * and 2.0 s, and the URLs are sent at 2.0 s.
     */
    private Runnable check = new Runnable() {
        @Override
        public void run() {
            for (WeakReference<View> ref : views) {
                View view = ref.get();
                if (view != null && VisibilityUtils.isViewVisible(view)
                        && VisibilityUtils.getVisibleRatio(view) >= ratio) {
                    active = false;
                    for (String url : urls) {
                        RedirectResolver.sendSavingRequest(url);
                    }
                    return;
                }
            }
            handler.postDelayed(this, CHECK_INTERVAL);
        }
    };

    public TrackerView(List<String> urls) {
        this.urls = urls;
    }

    public void start(int delayMs, ArrayList<WeakReference<View>> views, float ratio) {
        this.views = views;
        this.ratio = ratio;
        active = true;
        handler.postDelayed(check, delayMs);
    }

    public void pause() {
        paused = true;
        handler.removeCallbacks(check);
    }

    public void resume() {
        if (paused && active) {
            handler.post(check);
        }
        paused = false;
    }
}
