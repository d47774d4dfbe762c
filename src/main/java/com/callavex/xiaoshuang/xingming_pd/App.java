/*
 * Runs once when the app process starts, before any page opens. It records the screen density in
 * AppConfig.ratio, initialises the shared image loader with default settings, and gives the
 * application context to the ad library's AppContext, LocalStore and DamAppHolder.
 */
package com.callavex.xiaoshuang.xingming_pd;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.callavex.xiaoshuang.xingming_pd.tool.AppConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.teltenor.dam.cache.DamAppHolder;
import com.teltenor.dam.cache.LocalStore;
import com.teltenor.dam.util.AppContext;

public class App extends Application {
	/**
	 * Bound to the main looper, so work passed to post from any thread runs on the UI thread.
	 */
	private static final Handler handler = new Handler(Looper.getMainLooper());

	/** 在主线程执行 */
	public static void post(Runnable runnable) {
		handler.post(runnable);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		AppConfig.ratio = getResources().getDisplayMetrics().density;
		// The guard keeps a second init call off the shared ImageLoader singleton.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		}
		AppContext.appContext = getApplicationContext();
		LocalStore.init(this);
		DamAppHolder.init(this);
	}
}
