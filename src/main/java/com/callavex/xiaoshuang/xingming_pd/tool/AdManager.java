/*
 * Shows a splash-style ad inside a given layout, but only when a non-empty "channel" value is
 * stored in SpUtil, which RemoteNotice fills from the server.
 */
package com.callavex.xiaoshuang.xingming_pd.tool;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.teltenor.dam.core.ad.AdHost;
import com.teltenor.dam.splash.view.SplashAd;

/**
 * 在页面的广告位中显示广告
 */
public class AdManager {
	private static AdManager instance;

	/**
	 * Lazily creates one shared instance; synchronized so two threads cannot each create one.
	 */
	public static synchronized AdManager getInstance() {
		if (instance == null) {
			instance = new AdManager();
		}
		return instance;
	}

	/** 有渠道时在 layout 中显示广告 */
	public void showAd(final ViewGroup layout) {
		// No channel stored yet means no ad and no request.
		if (TextUtils.isEmpty(SpUtil.getString(layout.getContext(), "channel"))) {
			return;
		}
		final SplashAd ad = new SplashAd(layout.getContext());
		ad.setCallback(new AdHost.Callback() {
			@Override
			public void onEvent(int type, Object data) {
				// 加载完成后显示
				if (type == 2) {
					ad.show(layout);
				} else if (type == 8) {
					// 跳过或倒计时结束后移除广告
					layout.removeAllViews();
				}
			}
		});
		// The ad request starts only after the callback is set, so no event is missed.
		ad.loadSlot(AppConfig.adSlotId);
	}
}
