/*
 * Issues one-off GET requests, each on a fresh async client. One request hits a URL while asking
 * for at most its first byte. The other reads where a URL redirects without following the
 * redirect. Both send HTTP basic authorization only when the static username and password are both
 * non-empty, disable retries, and report on the main thread. fetchRedirect always calls back with
 * a URL: the Location header when present and non-empty, otherwise the original URL.
 */
package com.teltenor.dam.http;

import android.os.Looper;

import com.teltenor.dam.util.Logger;
import com.teltenor.dam.util.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.AsyncHttpClient;

import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.RedirectHandler;
import org.apache.http.protocol.HttpContext;

public class RedirectResolver {

	/**
	 * Both are empty by default. While either one is empty, no credentials are sent; else they go
	 * as HTTP basic authorization.
	 */
	private static String username = "";
	private static String password = "";

	public static void sendSavingRequest(final String url) {

		// A new client per call keeps the Range header and auth settings from reaching any other
		// request.
		AsyncHttpClient client = new AsyncHttpClient();
		if (!StringUtils.isEmpty(username) && !StringUtils.isEmpty(password)) {
			client.setBasicAuth(username, password, true);
		}
		client.setMaxRetriesAndTimeout(0, 0);
		client.setTimeout(3 * 1000);
		client.setEnableRedirects(true);
		// Asks only for byte 0, so a server honoring ranges sends at most one byte of the body.
		client.addHeader("Range", "bytes=0-0");
		// The result is only logged; nothing is returned to the caller.
		client.get(null, url,
				new AsyncHttpResponseHandler(Looper.getMainLooper()) {
					@Override
					public void onSuccess(int statusCode,
							Header[] headers, byte[] responseBody) {
						Logger.debug("Sending data saving request for URL "
								+ url + " SUCCESS " + statusCode);
					}

					@Override
					public void onFailure(int statusCode,
							Header[] headers, byte[] responseBody,
							Throwable error) {
						Logger.debug("Sending data saving request for URL "
								+ url + " FAILED " + statusCode);
					}
				});
	}

	public static void fetchRedirect(final String url,
			final RedirectCallback callback) {
		AsyncHttpClient client = new AsyncHttpClient();
		if (!StringUtils.isEmpty(username)
				&& !StringUtils.isEmpty(password)) {
			client.setBasicAuth(username, password, true);
		}
		client.setMaxRetriesAndTimeout(0, 0);
		client.setTimeout(5 * 1000);
		client.setEnableRedirects(true);
		// Redirects are not followed so that the Location header can be read
		client.setRedirectHandler(new RedirectHandler() {
			@Override
			public URI getLocationURI(HttpResponse response,
					HttpContext context) {
				return null;
			}

			@Override
			public boolean isRedirectRequested(HttpResponse response,
					HttpContext context) {
				// Returning false hands the 3xx response itself, with its headers, to the response
				// handler instead of a followed request.
				return false;
			}
		});
		client.get(null, url,
				new AsyncHttpResponseHandler(Looper.getMainLooper()) {
					@Override
					public void onSuccess(int statusCode,
							Header[] headers, byte[] responseBody) {
						notifyRedirect(headers, url, callback);
					}

					@Override
					public void onFailure(int statusCode,
							Header[] headers, byte[] responseBody,
							Throwable error) {
						// The handler treats a status of 300 or above as failure, so a redirect
						// lands here and the Location lookup must run on both paths.
						notifyRedirect(headers, url, callback);
					}
				});
	}

	/**
	 * Setting either value empty turns basic auth off for all later calls.
	 */
	public static void setCredentials(String u, String p) {
		username = u;
		password = p;
	}

	private static void notifyRedirect(Header[] headers, String url,
			RedirectCallback callback) {
		if (callback != null) {			
			if (headers != null) {
				String location = null;
				for (Header h : headers) {
					if (StringUtils.equals(h.getName(), "Location")) {
						// SPECIAL HANDLING: Space "%20"
						location = h.getValue().replaceAll(" ", "%20");
						break;
					}
				}
				// A missing or empty location falls back to the request URL, so the callback never
				// receives null or an empty string.
				callback.onRedirect(
						StringUtils.isEmpty(location) ? url
								: location);
			} else {
				callback.onRedirect(url);
			}
		}
	}

	public static interface RedirectCallback {
		void onRedirect(String url);
	}
}
