/*
 * Fetches the notice JSON from AppConfig.noticeUrl and saves five of its values into SpUtil, then
 * reports the result through ResultCallback.
 */
package com.callavex.xiaoshuang.xingming_pd.tool;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 远程通知：从应用服务器取配置（渠道、推广、广告、红包、商城图片），存入 SpUtil
 */
public class RemoteNotice {

	public static void checkNotice(final Context context, final ResultCallback callback) {
		new AsyncHttpClient().get(AppConfig.noticeUrl, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject notice) {
				// optString gives "" for a missing key, so a key absent from the response
				// overwrites any stored value with "".
				String[] keys = {"channel", "extension", AppConfig.appPrefix + "_ad",
						AppConfig.appPrefix + "_pocket", AppLauncher.f_xing_picKey};
				for (String key : keys) {
					SpUtil.putString(context, key, notice.optString(key));
				}
				// On success the callback receives the JSONObject; on failure, null, so callers
				// must check for null.
				callback.onResult(notice);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				callback.onResult(null);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				callback.onResult(null);
			}
		});
	}
}
