/*
 * Lays out a splash ad and runs its countdown. createView stacks the subclass's media view and a
 * skip label at the top right inside a FrameLayout. attachMedia adds that frame to the host,
 * starts a tick that runs once a second and starts impression tracking. A tap on the skip label,
 * the tick reaching zero and a tap on the media all reach the listener from BaseAd. detach stops
 * the tick and the trackers before removing the frame.
 */
package com.teltenor.dam.splash.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teltenor.dam.ad.base.BaseAd;
import com.teltenor.dam.util.DensityUtils;
import com.teltenor.models.rest.DamModels;

/**
 * 开屏广告模板：媒体视图之上有“跳过”按钮和倒计时，点按媒体交给监听者的 onClicked，
 * 跳过或倒计时结束交给 onClosed
 */
public abstract class BaseSplashAd extends BaseAd {
    /** 倒计时秒数 */
    private static final int SECONDS = 5;

    private View view;
    private TextView skip;
    private int left;
    private Handler handler = new Handler(Looper.getMainLooper());

    private Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Trace: attachMedia sets left to 5 and runs the tick at once, which shows 跳过 5. Each
            // later tick shows the next lower number. The tick at about 5 s finds 0, closes the ad
            // and posts nothing more.
            if (left == 0) {
                close();
                return;
            }
            skip.setText("跳过 " + left);
            left--;
            handler.postDelayed(this, 1000);
        }
    };

    public BaseSplashAd(Context context, DamModels.Adobj adobj) {
        super(context, adobj, null);
    }

    /**
     * 媒体视图（图片或视频）
     */
    protected abstract View createMedia(Context context);

    private void close() {
        if (getListener() != null) getListener().onClosed(this);
    }

    @Override
    public View createView(int width, int height) {
        Context context = getContext();
        FrameLayout frame = new FrameLayout(context);
        View media = createMedia(context);
        frame.addView(media, new FrameLayout.LayoutParams(width, height));
        // The point where the touch went up is reported, so the listener gets the spot where the
        // finger lifted.
        media.setOnTouchListener(new TouchListener() {
            @Override
            public void onTapped(View v, Point down, Point up) {
                if (getListener() != null) getListener().onClicked(BaseSplashAd.this, up.x, up.y);
            }
        });

        skip = new TextView(context);
        skip.setTextColor(Color.WHITE);
        // 0x80000000 is black at about half alpha, so the media shows through the label.
        skip.setBackgroundColor(0x80000000);
        int pad = DensityUtils.dp(context, 6);
        skip.setPadding(pad, pad, pad, pad);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
        lp.setMargins(pad, pad, pad, pad);
        frame.addView(skip, lp);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        return frame;
    }

    /**
     * 把广告视图放进媒体区域，开始计时和曝光追踪
     */
    public void attachMedia(ViewGroup media, int width, int height) {
        attach(media);
        view = createView(width, height);
        media.addView(view);
        left = SECONDS;
        // The tick is run directly rather than posted, so the label has its first number before
        // the frame is drawn.
        tick.run();
        trackView(0, view);
    }

    @Override
    public void detach(ViewGroup container) {
        handler.removeCallbacks(tick);
        pauseTrackers();
        container.removeView(view);
        super.detach(container);
    }

    @Override
    public void applyLayout(int state, int width, int height) {
        // This works only after attachMedia, which sets view. The state argument is not used here.
        view.getLayoutParams().width = width;
        view.getLayoutParams().height = height;
        view.requestLayout();
    }

    /**
     * 开屏模板没有自己的交互事件
     */
    @Override
    public void handleEvent(int event) {
    }
}
