/*
 * Base class for one ad instance, holding its AdInfo and the per-display state shared by the
 * concrete templates. attach and detach bracket a display: they set and clear the context and the
 * start time behind getShowDuration, which reportClick sends. trackViews starts one TrackerView
 * per tracker key, and pauseTrackers and resumeTrackers later reach them through the same map.
 * openClickTarget tries the deep link first and otherwise fetches and shows a landing page. The
 * dispatch methods simply forward to the abstract hooks that each template implements.
 */
package com.teltenor.dam.ad.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.teltenor.dam.cache.DamAppHolder;
import com.teltenor.dam.cache.TokenManager;
import com.teltenor.dam.core.ad.AdDisplay;
import com.teltenor.dam.core.ad.AdInfo;
import com.teltenor.dam.core.ad.TrackerView;
import com.teltenor.dam.http.ApiEndpoints;
import com.teltenor.dam.http.HttpManager;
import com.teltenor.dam.http.RedirectResolver;
import com.teltenor.dam.util.AdConstants;
import com.teltenor.dam.util.DateUtils;
import com.teltenor.dam.util.Logger;
import com.teltenor.dam.util.RectUtils;
import com.teltenor.dam.util.StringUtils;
import com.teltenor.models.rest.DamModels;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 广告基类，所有交互基本上由此类处理；<br>
 * 若布局方式与模板不同，可由具体模板类重载相应方法或事件函数
 */
public abstract class BaseAd {
    /**
     * Built in the constructor from the ad object; every tracker, URL and key lookup below goes
     * through it.
     */
    private AdInfo adInfo;
    private DamModels.Adobj adObject;
    /**
     * Keyed by tracker key, so each key has at most one TrackerView at a time; trackViews replaces
     * an entry only when it is missing or no longer active.
     */
    private HashMap<String, TrackerView> trackers = new HashMap<>(); // 该次展现中所有的视图事件追踪
    /**
     * Once set, later deep-link opens from this instance still start the activity but send no more
     * click URLs.
     */
    private boolean deepLinkOpened = false;
    /**
     * True while a landing-URL fetch is outstanding, so repeated taps do not start more fetches;
     * the fetch callback clears it.
     */
    private boolean landingUrlPending = false;
    /**
     * Set only by attach and cleared by detach, so getContext returns null outside a display.
     */
    private Context context;
    private Date startTime;
    private Listener listener;

    public interface Listener {

        /** 广告内部事件监听 */
        void onClosed(BaseAd view);

        void onClicked(BaseAd view, float x, float y);
    }

    public interface DismissListener {

        /** 用于控制全屏窗口样式的变换 */
        void onVisibilityChanged(BaseAd view, boolean visible);
    }

    /**
     * The context argument is not kept here, so getContext stays null until attach; the listener
     * goes to AdInfo, not to the Listener field.
     */
    public BaseAd(Context context, DamModels.Adobj adobj, AdInfo.Listener listener) {
        this.adInfo = new AdInfo(adobj, listener);
        adObject = adobj;
    }

    /**
     * 尺寸由模板给出，基类不创建视图
     */
    public View createView(int width, int height) {
        // Returns null in the base class; a template that renders must override this.
        return null;
    }

    /**
     * 以默认尺寸(0, 0)创建视图
     */
    public View createDefaultView() {
        return createView(0, 0);
    }

    /**
     * 布局状态由具体类决定
     */
    public abstract void applyLayout(int state, int width, int height);

    /**
     * 由模板设置缩放方式
     */
    public abstract void setScaleType(int resId, ImageView.ScaleType type);

    /**
     * 响应交互事件，其他自定义事件由具体实现的模板类类定义
     */
    public abstract void handleEvent(int event);


    // ------------------------------------------------------------------------

    /**
     * 以下其余方法无需特定广告布局类型，由基类既有功能实现
     */

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * 默认立即以不可见状态回调
     */
    public void setDismissListener(DismissListener listener) {
        // The listener is called once, right away, with false and is not stored, so the base class
        // never reports a later visibility change.
        if (listener != null) listener.onVisibilityChanged(this, false);
    }

    /**
     * 附着视图，实现基本统计功能
     */
    public void attach(ViewGroup container) {
        startTime = DateUtils.now();
        context = container.getContext();
    }

    /**
     * 分离视图，断开绑定关系
     */
    public void detach(ViewGroup container) {
        startTime = null;
        context = null;
    }

    /**
     * 从底层取得该视图对应的广告信息
     */
    public AdInfo getAdInfo() {
        return adInfo;
    }

    public float getShowDuration() {
        // Returns 0 before attach or after detach; otherwise the elapsed value divided by 1000,
        // e.g. 2500 gives 2.5.
        return (startTime != null ? DateUtils.elapsedSince(startTime, 1) / 1000f : 0);
    }

    public Context getContext() {
        return context;
    }

    public Listener getListener() {
        return listener;
    }

    public String getAdKey() {
        return adInfo.adKey;
    }

    /**
     * 分发来自下层View无法上报的交互事件
     */
    public void dispatchEvent(int event) {
        handleEvent(event);
    }

    /**
     * 分发来自下层View无法上报的布局信息
     */
    public void dispatchLayout(int resId, int width, int height) {
        applyLayout(resId, width, height);
    }

    /**
     * 分发来自下层View无法上报的缩放信息
     */
    public void dispatchScaleType(int resId, ImageView.ScaleType type) {
        setScaleType(resId, type);
    }

    /**
     * Turns a down/up pair into one onTapped call carrying both points in the view's own
     * coordinates, truncated to int.
     */
    public abstract class TouchListener implements View.OnTouchListener {
        private Point downPoint = new Point(0, 0);

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // 手指按下时
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Replaced on every press; if an up arrives with no down before it, onTapped gets
                // the initial (0, 0).
                downPoint = new Point((int) event.getX(), (int) event.getY());
            }
            // 手指抬起时
            if (event.getAction() == MotionEvent.ACTION_UP) {
                Point upPoint = new Point((int) event.getX(), (int) event.getY());
                onTapped(v, downPoint, upPoint);
            }
            // Consuming every event, including the down, keeps the rest of the gesture, and so the
            // up, coming to this listener.
            return true;
        }

        public abstract void onTapped(View v, Point down, Point up);
    }

    @SuppressWarnings("ALL")
    public void trackView(int duration, View v) {
        // Wraps the single view in the list form that trackViews expects.
        ArrayList<WeakReference<View>> views = new ArrayList<>();
        views.add(new WeakReference<>(v));

        trackViews(duration, views);
    }

    public void trackViews(int duration, ArrayList<WeakReference<View>> views) {
        for (AdInfo.Tracker tracker : getAdInfo().getTrackers()) {
            TrackerView tv = trackers.get(tracker.getKey());

            // Active trackers are left alone, so calling this again during a display does not
            // restart them; an inactive one is resumed and then replaced by a fresh TrackerView.
            if (tv == null || !tv.active) {
                if (tv != null) tv.resume();

                float delay = tracker.getDelay();
                tv = new TrackerView(tracker.getUrls());
                // Start delay in ms is duration plus the tracker's delay in seconds, floored at 0:
                // duration 1000 with delay 1.5 gives 2500, duration 0 with delay -2 gives 0.
                tv.start(Math.max((int) (duration + delay * 1000), 0), views, 0.666F);
                trackers.put(tracker.getKey(), tv);
            }
        }
    }

    public void openClickTarget(final Context context, final String slot, final String action) {
        // First try to redirect
        Intent intent = RectUtils.getDeepLinkIntent(context, getAdInfo().getDeepLink()); // 构造DeepLink的跳转Intent
        // A non-null intent means the deep link can be handled, so the landing-page path below is
        // skipped entirely.
        if (intent != null) { // 尝试直接打开界面，需要本地APP支持跳转，立即上报DeepLink点击
            context.startActivity(intent);

            // report the click urls only once
            if (!deepLinkOpened) {
                deepLinkOpened = true;

                for (String url: getAdInfo().getClickUrls()) {
                    RedirectResolver.sendSavingRequest(url);
                }
            }
            return;
        }

        // Second try to display information
        if (!landingUrlPending) {
            landingUrlPending = true;

            // simply load url at once
            getAdInfo().fetchLandingUrl(new AdInfo.UrlCallback() {
                @Override
                public void onUrl(String url) {
                    landingUrlPending = false;
                    // Slot and action are passed on to the display; SplashAd registers its close
                    // receiver for the same action string.
                    AdDisplay.displayInfo(context, url, adObject, slot, action, getAdKey());
                }
            });
        }
    }

    public void reportClick(String slotId, float x, float y) {
        final DamModels.UserActionReport.Builder actions = DamModels.UserActionReport.newBuilder();

        // Fixed protocol version sent with every click report.
        actions.setPversion("1.7");
        actions.setAppid(DamAppHolder.getAppInfo().getAppId());
        actions.setDamid(TokenManager.getToken().getDamidFromAddamToken());
        actions.setToken(TokenManager.getToken().getTokenidFromAddamToken());

        DamModels.ClickAction.Builder clk = DamModels.ClickAction.newBuilder();
        clk.setTime(DateUtils.format(AdConstants.TIMESTAMP_FORMAT));
        clk.setAdid(getAdInfo().getAdId());
        clk.setPointx(x);
        clk.setPointy(y);
        // Seconds since attach, or 0 when the ad is not attached.
        clk.setShowTime(getShowDuration());
        clk.setSlotid(slotId);
        actions.addClickActions(clk.build());

        final DamModels.UserActionReport report = actions.build();

        // Both checks guard the serialized message before anything is queued; failing either only
        // logs.
        if (report == null || report.toByteArray() == null) {
            Logger.error("Cannot make clk report with an EMPTY report message!");
            return;
        }

        String url = ApiEndpoints.getAdClickUrl();
        // Without a configured click endpoint the report is built and then dropped.
        if (StringUtils.isEmpty(url)) {
            Logger.info("Ignore click event report when no URL for this configuration");
            return;
        }

        HttpManager.getInstance().enqueue(new Runnable() {
            @Override
            public void run() {
                // The endpoint is read again when the queued task runs, and the outcome is only
                // logged, with no retry.
                HttpManager.getInstance().post(ApiEndpoints.getAdClickUrl(), report.toByteArray(), new HttpManager.ResponseCallback() {
                    @Override
                    public void onComplete(HttpManager.RequestTask task) {
                        if (task.success && task.error == null) Logger.info("Make clk report SUCCESS!");
                        else Logger.error("Make clk report FAILED!");
                    }
                });
            }
        });
    }

    public void triggerDetectUrls() {
        // A null list is skipped, and empty entries inside it are skipped one by one.
        ArrayList<String> urls = getAdInfo().getDetectUrls();
        if (urls != null) {
            Logger.info("Trigger " + urls.size() + " detect url(s)");

            for (String url : urls) {
                if (!TextUtils.isEmpty(url)) RedirectResolver.sendSavingRequest(url);
            }
        }
    }

    public void pauseTrackers() {
        // Only trackers still listed in AdInfo are reached; keys with no started TrackerView are
        // skipped.
        for(AdInfo.Tracker tracker : getAdInfo().getTrackers()) {
            TrackerView tv = trackers.get(tracker.getKey());

            if (tv != null) tv.pause();
        }
    }

    public void resumeTrackers() {
        // Mirrors pauseTrackers, with the same key lookup and the same skipping of unstarted keys.
        for(AdInfo.Tracker tracker : getAdInfo().getTrackers()) {
            TrackerView tv = trackers.get(tracker.getKey());

            if (tv != null) tv.resume();
        }
    }
}
