package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;

import com.alipay.sdk.util.H5PayResultModel;

/**
 * Stand-in for the Alipay SDK's PayTask, which takes over Alipay's H5 pay pages. Billing is not
 * rebuilt here: it takes the H5 pay urls (host mclient.alipay.com) and, like the SDK, answers on
 * a worker thread; the answer is always unpaid, an empty return url.
 */
public class PayTask {

	public PayTask(Activity activity) {
	}

	/** True when the url is an Alipay H5 pay url and the callback will be answered. */
	public boolean payInterceptorWithUrl(String url, boolean isShowPayLoading, final H5PayCallback callback) {
		if (!"mclient.alipay.com".equals(Uri.parse(url).getHost())) {
			return false;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				callback.onPayResult(new H5PayResultModel(""));
			}
		}).start();
		return true;
	}
}
