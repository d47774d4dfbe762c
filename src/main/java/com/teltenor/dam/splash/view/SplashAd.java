/*
 * Drives one splash ad from request to close for a host app. loadSlot picks a request size from
 * the device type, orientation and whether a container was set. On a result, requestAds calls
 * loadAd, which builds an image or video renderer and wires its visibility and click events to the
 * callback. show then builds ContentLayout, which places the media area above either the host's
 * container or an app name and logo strip. Both clicks and a broadcast tied to the ad key lead to
 * onClosed, which detaches the renderer and reports closing once. setContainer and setCallback
 * must be called before loadSlot, and show only after an ad has loaded.
 */
package com.teltenor.dam.splash.view;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltenor.dam.core.ad.AdHost;
import com.teltenor.dam.core.ad.AdInfo;
import com.teltenor.dam.core.ad.AdLoader;
import com.teltenor.dam.ad.base.BaseAd;
import com.teltenor.dam.model.ImageSize;
import com.teltenor.dam.util.AdConstants;
import com.teltenor.dam.util.DensityUtils;
import com.teltenor.dam.util.Logger;
import com.teltenor.dam.util.RectUtils;
import com.teltenor.dam.util.StringUtils;
import com.teltenor.models.rest.DamModels;

import java.util.List;

/**
 * The entry point of using splash ad.<br>
 * 开屏广告入口类，功能：<br>
 * 1、加载开屏广告；<br>
 * 2、全屏显示；<br>
 * 3、点击处理；<br>
 * 4、关闭处理等；
 */
@SuppressWarnings("unused")
public class SplashAd implements AdHost, BaseAd.Listener {
    /**
     * Given in the constructor; used for layout, size checks and receiver registration.
     */
    private Context context;
    private String slotId;
    /**
     * When non-null, loadSlot may request the smaller half-screen size and ContentLayout places
     * this view in the bottom area.
     */
    private ViewGroup container; // Optional view shown below the ad, may be null
    private ContentLayout contentView; // The layout added into the parent when shown
    /**
     * Null until loadAd runs; show, onClosed and onClicked all assume it is set.
     */
    private BaseSplashAd renderer;
    private Callback callback;
    private AdLoader adLoader = new AdLoader();

    /**
     * Mirrors the renderer's last visibility callback; exposed through isExpanded.
     */
    private boolean fullScreen;
    private BroadcastReceiver closeReceiver;
    /**
     * Makes sure the close event reaches the callback only once, even if both the broadcast and
     * the renderer report closing.
     */
    private boolean dismissed = false;

    /**
     * The content area layout includes App info(logo,name) if needed.<br>
     * 广告内容布局，尺寸根据广告的图片实际大小而定，背景设置为白色，可以包含App基本信息。
     */
    private class ContentLayout extends LinearLayout {
        private Context context;
        private int width;
        private int height;
        private RelativeLayout mediaLayout;

        @SuppressLint("UseCompatLoadingForDrawables")
        private ContentLayout(Context context, int parentWidth, int parentHeight, ViewGroup container) {
            super(context);
            this.context = context;

            setBackgroundColor(Color.WHITE);
            setOrientation(LinearLayout.VERTICAL);

            // Tablets use the parent's full size with no aspect correction.
            if (RectUtils.isTablet(context)) {
                // if tablet, just fit in
                width = parentWidth;
                height = parentHeight;
            } else {
                ImageSize adSize = renderer.getAdInfo().getImageSize();

                boolean shouldAutoFit = false;
                // force fit if it's half screen ad
                if (SplashAd.this.container != null &&
                        adSize.height != AdConstants.FULLSCREEN_PORTRAIT.height) {
                    shouldAutoFit = true;

                    width = parentWidth;
                    float ratio = 1f * AdConstants.FULLSCREEN_PORTRAIT_SMALL.height / AdConstants.FULLSCREEN_PORTRAIT_SMALL.width;
                    height = (int) (width * ratio);
                }

                // Landscape always falls through to the full-screen ratio, even with a container.
                if (RectUtils.isLandscape(context)) // in landscape, don't auto fit
                    shouldAutoFit = false;

                if (shouldAutoFit) {
                    width = parentWidth;
                    float ratio = 1f * AdConstants.FULLSCREEN_PORTRAIT_SMALL.height / AdConstants.FULLSCREEN_PORTRAIT_SMALL.width;
                    // Width follows the parent and height follows the constant's height/width
                    // ratio, truncated: e.g. width 1080 with a ratio of 1.5 gives 1620.
                    height = (int) (width * ratio);
                } else {
                    // fit horizontally with the full screen ratio
                    width = parentWidth;
                    float ratio = 1f * AdConstants.FULLSCREEN_PORTRAIT.height / AdConstants.FULLSCREEN_PORTRAIT.width;
                    height = (int) (width * ratio);
                }
            }

            // first child: media area
            mediaLayout = new RelativeLayout(context);
            this.addView(mediaLayout);
            // Layout params exist only after addView, which is why each child is added before its
            // size is set.
            mediaLayout.getLayoutParams().width = width;
            mediaLayout.getLayoutParams().height = height;
            ((LinearLayout.LayoutParams) mediaLayout.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;

            // second child: bottom area
            RelativeLayout bottomLayout = new RelativeLayout(context);
            this.addView(bottomLayout);
            bottomLayout.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
            // Zero height with weight 1 lets the bottom area fill the space left below the media
            // area.
            bottomLayout.getLayoutParams().height = 0;
            ((LinearLayout.LayoutParams) bottomLayout.getLayoutParams()).weight = 1;

            if (container != null) {
                bottomLayout.addView(container);
                container.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
                container.getLayoutParams().height = RelativeLayout.LayoutParams.MATCH_PARENT;
            } else {
                // logo and App brief
                RelativeLayout brief = new RelativeLayout(context);
                brief.setBackgroundColor(Color.WHITE);
                bottomLayout.addView(brief);
                brief.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
                brief.getLayoutParams().height = RelativeLayout.LayoutParams.MATCH_PARENT;

                LinearLayout contentLayout = new LinearLayout(context);
                contentLayout.setOrientation(LinearLayout.HORIZONTAL);
                contentLayout.setGravity(Gravity.CENTER_VERTICAL);
                brief.addView(contentLayout);
                contentLayout.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
                contentLayout.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
                ((RelativeLayout.LayoutParams) contentLayout.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                // logo
                ImageView logo = new ImageView(context);
                contentLayout.addView(logo);
                logo.getLayoutParams().width = DensityUtils.dp(context, 40);
                logo.getLayoutParams().height = DensityUtils.dp(context, 40);

                // name
                TextView name = new TextView(context);
                name.setTextColor(Color.BLACK);
                name.setTextSize(18);
                contentLayout.addView(name);
                name.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
                name.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
                ((LinearLayout.LayoutParams) name.getLayoutParams()).setMargins(DensityUtils.dp(context, 8), 0, 0, 0); // set margins

                String appName = RectUtils.getAppName(context);
                Drawable icon = RectUtils.getAppIcon(context);
                // Name and icon are set only when both are available; otherwise the strip is left
                // blank.
                if (!StringUtils.isEmpty(appName) && icon != null) {
                    name.setText(appName);
                    logo.setImageDrawable(icon);
                }
            }

            // spliter - a line on top of the bottom area
            RelativeLayout spliter = new RelativeLayout(context);
            // Added last so it draws over the bottom content as a 1 px line aligned to the top.
            spliter.setBackgroundColor(0xFF808080);
            bottomLayout.addView(spliter);
            spliter.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
            spliter.getLayoutParams().height = 1;
            ((RelativeLayout.LayoutParams) spliter.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        }
    }

    @SuppressWarnings("UnusedReturnValue")
    public boolean loadSlot(String slotId) {
        int offset = 0;
        this.slotId = slotId;

        // Fixed request settings: type 1 and a count of 3 per request.
        adLoader.setType(1);
        adLoader.setSlot(slotId);
        adLoader.setCount(3);

        int halfScreen = 0;
        int sw, sh; // use full screen or half screen
        if (container != null) halfScreen = 1;

        // On tablets the width takes the portrait constant's height and the height its width, and
        // the offset stays 0.
        if (RectUtils.isTablet(context)) {
            sw = AdConstants.FULLSCREEN_PORTRAIT.height;
            sh = AdConstants.FULLSCREEN_PORTRAIT.width;
        } else {
            offset = 200;
            sw = AdConstants.FULLSCREEN_PORTRAIT_SMALL.width;
            sh = AdConstants.FULLSCREEN_PORTRAIT_SMALL.height;

            // Phones use the small size only when a container is set and the device is in
            // portrait; otherwise they use the full-screen size, always with offset 200.
            if (halfScreen == 0 || RectUtils.isLandscape(context)) { // full screen size
                sw = AdConstants.FULLSCREEN_PORTRAIT.width;
                sh = AdConstants.FULLSCREEN_PORTRAIT.height;
            }
        }
        adLoader.setSize(sw, sh, offset);

        requestAds();
        return true;
    }

    @SuppressLint("HandlerLeak")
    private void requestAds() {
        adLoader.setListener(new AdLoader.Listener() {
            @Override
            public void onResult(int errno, Object adsList, int apiCode) {
                if (callback == null) return;

                @SuppressWarnings("unchecked")
                List<DamModels.Adobj> ads = (List<DamModels.Adobj>) adsList;

                // On errno 1 with a non-empty list, only the first ad is loaded and the callback
                // gets event 2; on errno 2 it gets event 1 with apiCode; any other errno is
                // ignored.
                if (errno == 1 && ads.size() > 0) {
                    Logger.info("Load " + ads.size() + " ads, load prepare the random one");
                    loadAd(ads.get(0));
                    callback.onEvent(2, null);
                } else if (errno == 2) {
                    callback.onEvent(1, apiCode);
                }
            }
        });
    }

    private void loadAd(DamModels.Adobj adobj) {
        // The renderer type depends on the ad object: video ads get VideoSplashAd, all others
        // ImageSplashAd.
        if (AdInfo.isVideo(adobj)) renderer = new VideoSplashAd(context, adobj);
        else renderer = new ImageSplashAd(context, adobj);

        // With BaseAd's default, this listener is called at once with false, so event 3 can
        // already reach the callback here.
        renderer.setDismissListener(new BaseAd.DismissListener() {
            @Override
            public void onVisibilityChanged(BaseAd view, boolean visible) {
                fullScreen = visible;
                // Visible maps to event 4 with the renderer as data; hidden maps to event 3 with
                // null.
                int type = visible ? 4 : 3;
                BaseSplashAd data = visible ? renderer : null;

                callback.onEvent(type, data);
            }
        });
        // Routes the renderer's close and click events to onClosed and onClicked below.
        renderer.setListener(this);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void show(ViewGroup parent) {
        // A second call logs and returns, so the layout and receiver are never created twice.
        if (contentView != null) {
            Logger.error("The Splash AD already displayed! Don't display more than once!");
            return;
        }

        // The parent's current width and height feed the size calculation, so the parent must
        // already be laid out or the sizes come out as 0.
        contentView = new ContentLayout(context, parent.getWidth(), parent.getHeight(), container);
        parent.addView(contentView);
        Logger.info("Add splash content view into container...");

        contentView.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
        contentView.getLayoutParams().height = RelativeLayout.LayoutParams.MATCH_PARENT;

        renderer.attachMedia(contentView.mediaLayout, contentView.width, contentView.height);

        if (closeReceiver == null) {
            closeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onClosed(renderer);
                }
            };
            // The action string is the ad key plus ".info_close", the same action onClicked passes
            // to openClickTarget.
            context.registerReceiver(closeReceiver, new IntentFilter(renderer.getAdKey() + ".info_close"));
        }
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public boolean isExpanded() {
        return fullScreen;
    }

    public SplashAd(Context context) {
        this.context = context;
    }

    @Override
    public void onClosed(BaseAd view) {
        // detach the renderer from the media layout
        renderer.detach(contentView.mediaLayout);

        // remove receiver at the end
        if (closeReceiver != null) {
            // Unregistering is wrapped so an exception is only printed; if that happens, the field
            // keeps the receiver.
            try {
                context.unregisterReceiver(closeReceiver);
                closeReceiver = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The dismissed flag is set after this check, so event 8 reaches the callback only on the
        // first close.
        if (!dismissed) callback.onEvent(8, null); // only once
        dismissed = true;
    }

    @Override
    public void onClicked(BaseAd view, float x, float y) {
        // Trackers are paused before the click target opens; nothing in this class resumes them.
        renderer.pauseTrackers(); // pause all the trackers
        // The action carries the ad key, matching the close broadcast action registered in show.
        renderer.openClickTarget(context, slotId, renderer.getAdKey() + ".info_close");
        renderer.reportClick(slotId, x, y);
        view.triggerDetectUrls();
        // Event 5 goes out after the open, report and detect calls; it assumes a callback is set.
        callback.onEvent(5, null);
    }
}
