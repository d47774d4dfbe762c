/*
 * Wraps one protobuf ad object from the platform and gives its fields in SDK types. Repeated
 * fields are copied into new ArrayLists, and trackers are wrapped in the nested Tracker class. The
 * constructor also stamps a key for each display. The landing URL is not returned directly: it
 * goes through RedirectResolver and the result is handed to a callback.
 */
package com.teltenor.dam.core.ad;

import com.teltenor.dam.http.RedirectResolver;
import com.teltenor.dam.model.ImageSize;
import com.teltenor.models.rest.DamModels;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条广告的信息，取自广告平台返回的 Adobj
 */
public class AdInfo {
    /** 本次展示的唯一标识，也是关闭广播 action 的前缀 */
    public String adKey;
    private DamModels.Adobj adobj;

    /** 供使用者区分广告来源，本类不回调 */
    public interface Listener {
    }

    public interface UrlCallback {
        void onUrl(String url);
    }

    public static class Tracker {
        private DamModels.Tracker tracker;

        Tracker(DamModels.Tracker tracker) {
            this.tracker = tracker;
        }

        public String getKey() {
            return tracker.getKey();
        }

        /** 展示后多少秒上报 */
        public float getDelay() {
            return tracker.getDelay();
        }

        public List<String> getUrls() {
            return tracker.getUrlsList();
        }
    }

    public AdInfo(DamModels.Adobj adobj, Listener listener) {
        this.adobj = adobj;
        // The key joins the ad id and the construction time. For example, ad id 42 built at
        // millisecond 1000 gives dam.42.1000, so two displays of one ad get different keys unless
        // they are built in the same millisecond.
        adKey = "dam." + adobj.getAdid() + "." + System.currentTimeMillis();
    }

    public static boolean isVideo(DamModels.Adobj adobj) {
        return adobj.getVideo();
    }

    public String getAdId() {
        return adobj.getAdid();
    }

    public String getMediaUrl() {
        return adobj.getMediaUrl();
    }

    public ImageSize getImageSize() {
        return new ImageSize(adobj.getWidth(), adobj.getHeight());
    }

    /**
     * A new list is built on every call, so callers may change it without touching the ad object.
     */
    public ArrayList<Tracker> getTrackers() {
        ArrayList<Tracker> trackers = new ArrayList<Tracker>();
        for (DamModels.Tracker tracker : adobj.getTrackersList()) {
            trackers.add(new Tracker(tracker));
        }
        return trackers;
    }

    public ArrayList<String> getClickUrls() {
        return new ArrayList<String>(adobj.getClickUrlsList());
    }

    public ArrayList<String> getDetectUrls() {
        return new ArrayList<String>(adobj.getDetectUrlsList());
    }

    public String getDeepLink() {
        return adobj.getDeeplink();
    }

    /**
     * 落地页地址：点击地址跳转到的地址
     */
    public void fetchLandingUrl(final UrlCallback callback) {
        // The callback receives the URL that RedirectResolver reports after following the landing
        // URL.
        RedirectResolver.fetchRedirect(adobj.getLandingUrl(), new RedirectResolver.RedirectCallback() {
            @Override
            public void onRedirect(String url) {
                callback.onUrl(url);
            }
        });
    }
}
