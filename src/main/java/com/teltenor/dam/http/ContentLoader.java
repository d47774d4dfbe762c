/*
 * Downloads a URL's body as bytes with the async HTTP client and hands it to a callback on the
 * main thread. A static header name and value set through setCommonHeader is added to the client
 * before each load when both are non-empty. An empty URL, a failed request and an empty 2xx body
 * all reach the callback as null, so callers get one null signal for no data.
 */
package com.teltenor.dam.http;

import android.os.Handler;
import android.os.Looper;

import com.teltenor.dam.util.StringUtils;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.AsyncHttpClient;

import org.apache.http.Header;

public class ContentLoader {
	private static String commonHeaderName = "";
	private static String commonHeaderValue = "";

	private Handler handler;
	/**
	 * One client per loader; headers added to it stay on it for every later load through this
	 * instance.
	 */
	private AsyncHttpClient client = new AsyncHttpClient();
	
	public static interface DataCallback {
		void onData(byte[] data);
	}
	
	/**
	 * 设置通用HTTP头
	 */
	public static void setCommonHeader(String name, String value) {
		commonHeaderName = name;
		commonHeaderValue = value;
	}

	public ContentLoader() {
		handler = new Handler(Looper.getMainLooper());
	}

	/**
	 * 加载网络内容
	 */
	public void load(final String url, final DataCallback callback) {
		if (StringUtils.isEmpty(url)) {
			// Posted rather than called directly, so the callback still runs on the main looper
			// and only after load returns, as on the network path.
			handler.post(new Runnable() {
				@Override
				public void run() {				
					if (callback != null)
						callback.onData(null);					
				}
			});
			return;
		}
		if (!StringUtils.isEmpty(commonHeaderName)
				&& !StringUtils.isEmpty(commonHeaderValue)) {
			client.addHeader(commonHeaderName, commonHeaderValue);
		}
		// The binary handler rejects responses whose content type is not in this list and routes
		// them to onFailure, which yields null.
		String[] allowedTypes = new String[] { "application/octet-stream",
				"application/json", "application/xml", "image/jpeg",
				"image/png", "image/gif" };
		BinaryHttpResponseHandler responseHandler = new BinaryHttpResponseHandler(
				allowedTypes, Looper.getMainLooper()) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] binaryData) {
				// A 2xx response with a zero-length body becomes null, so a 204 with no content
				// reaches the callback just like a failure.
				if ((statusCode >= 200) && (statusCode <= 299)
						&& (binaryData != null) && (binaryData.length == 0))
					binaryData = null;
				if (callback != null)
					callback.onData(binaryData);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] binaryData, Throwable error) {
				if (callback != null) {
					callback.onData(null);
				}
			}
		};
		client.get(url, responseHandler);
	}
}
