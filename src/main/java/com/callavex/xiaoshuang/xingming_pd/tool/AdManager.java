package com.callavex.xiaoshuang.xingming_pd.tool;

import android.view.ViewGroup;

/**
 * 在页面的广告位中显示广告
 */
public class AdManager {
	private static AdManager instance;

	public static synchronized AdManager getInstance() {
		if (instance == null) {
			instance = new AdManager();
		}
		return instance;
	}

	/** 有渠道时在 layout 中显示广告 */
	public void showAd(ViewGroup layout) {
	}

	public void showBanner(ViewGroup layout) {
		showAd(layout);
	}

	public void loadAd(ViewGroup layout) {
		showAd(layout);
	}
}
