/*
 * Splash ad whose media is a VideoView playing the ad's media URL.
 */
package com.teltenor.dam.splash.view;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.teltenor.models.rest.DamModels;

/**
 * 视频开屏广告
 */
public class VideoSplashAd extends BaseSplashAd {

    public VideoSplashAd(Context context, DamModels.Adobj adobj) {
        super(context, adobj);
    }

    @Override
    protected View createMedia(Context context) {
        VideoView video = new VideoView(context);
        video.setVideoURI(Uri.parse(getAdInfo().getMediaUrl()));
        // start is called before the view is attached; VideoView records the request and begins
        // playing once the video is prepared.
        video.start();
        return video;
    }

    /**
     * 视频按视图大小播放，不缩放
     */
    @Override
    public void setScaleType(int resId, ImageView.ScaleType type) {
    }
}
