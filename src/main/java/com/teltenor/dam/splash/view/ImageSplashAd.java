/*
 * Splash ad whose media is an ImageView that Universal Image Loader fills asynchronously from the
 * ad's media URL.
 */
package com.teltenor.dam.splash.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltenor.dam.util.AdConstants;
import com.teltenor.models.rest.DamModels;

/**
 * 图片开屏广告
 */
public class ImageSplashAd extends BaseSplashAd {
    private ImageView image;

    public ImageSplashAd(Context context, DamModels.Adobj adobj) {
        super(context, adobj);
    }

    @Override
    protected View createMedia(Context context) {
        image = new ImageView(context);
        // FIT_XY stretches the image to the view's bounds without keeping its aspect ratio.
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader.getInstance().displayImage(getAdInfo().getMediaUrl(), image, AdConstants.IMAGE_OPTIONS);
        return image;
    }

    @Override
    public void setScaleType(int resId, ImageView.ScaleType type) {
        // image is set in createMedia, so this works only after the view has been built.
        image.setScaleType(type);
    }
}
