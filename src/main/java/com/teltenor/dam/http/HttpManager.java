/*
 * Sends GET and POST requests through one shared async client and reports each result through a
 * ResponseCallback on the main thread. The result comes as a RequestTask whose outcome fields have
 * been filled in. A separate worker thread drains a TaskQueue, running enqueued Runnables one at a
 * time and logging any exception so the loop keeps going. get and post do not use that queue; they
 * build a RequestTask and fire it at once. getInstance lazily creates a default instance with
 * protobuf headers and a five-second socket timeout.
 */
package com.teltenor.dam.http;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.teltenor.dam.util.Logger;
import com.teltenor.dam.util.StringUtils;
import com.teltenor.dam.util.TaskQueue;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.AsyncHttpClient;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.http.Header;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;

public class HttpManager {
	public static final Header[] PROTOBUF_HEADERS = new Header[] {
			new BasicHeader("Content-Type", "application/x-protobuf"),
			new BasicHeader("Accept", "application/x-protobuf"),
			new BasicHeader("Connection", "close") };
	public static final Header[] JSON_HEADERS = new Header[] {
			new BasicHeader("Content-Type", "application/json"),
			new BasicHeader("Accept", "application/json") };

	/**
	 * Holds one request's inputs and, once the handler fires, its outcome; success, error,
	 * statusCode and responseBody are what the callback reads.
	 */
	public static class RequestTask {
		AsyncHttpClient client;

		Header[] headers;
		String method, url;

		ResponseCallback callback;

		public boolean success = false;
		public Throwable error = null;
		public byte[] responseBody = null;
		public byte[] requestBody = null;

		public int statusCode = 0;

		private int attempts = 0;

		private int state = 1;

		public RequestTask(AsyncHttpClient client, String method, String url, Header[] headers, byte[] body) {
			this.client = client;
			this.method = method;
			this.url = url;
			this.headers = headers;
			this.requestBody = body;
		}
		
		public int getState() {
			return state;
		}

		/**
		 * The callback field must be set before this runs, because the response handler reads it
		 * when the reply arrives on the main looper.
		 */
		void execute() {
			// The common header is added to the shared client, not to this request alone, so it
			// stays on the client for all later requests too.
			if (!StringUtils.isEmpty(HttpManager.commonHeaderName)
					&& !StringUtils.isEmpty(HttpManager.commonHeaderValue)) {
				client.addHeader(HttpManager.commonHeaderName,
						HttpManager.commonHeaderValue);
			}
			AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler(
					Looper.getMainLooper()) {
				@Override
				public void onSuccess(int code, Header[] responseHeaders,
						byte[] responseBody) {
					Logger.debug("Requesting[DONE "+code+"][" + method
							+ "][" + url + "]");
					success = true;
					error = null;
					statusCode = code;
					// A 204 response is stored as an empty array, so a success with no content
					// always yields a non-null, zero-length body.
					RequestTask.this.responseBody = (code == 204) ? new byte[0]
							: responseBody;
					if (callback != null)
						callback.onComplete(RequestTask.this);
				}

				@Override
				public void onFailure(int code, Header[] responseHeaders,
						byte[] responseBody,
						Throwable throwable) {
					Logger.debug("Requesting[FAILED.]["+code+"][" + method + "]["
							+ url + "]\n" + throwable.toString());
					success = false;
					error = throwable;
					statusCode = code;
					// On failure the body is kept as delivered, which may carry an error payload
					// from the server or be null.
					RequestTask.this.responseBody = responseBody;
					if (callback != null)
						callback.onComplete(RequestTask.this);
				}
			};
			// Only the exact strings "GET" and "POST" send anything; any other method only logs
			// the request line.
			if (StringUtils.equals(method, "GET")) {
				client.get(null, url, headers, null,
						responseHandler);
			}
			if (StringUtils.equals(method, "POST")) {
				// The POST body always goes with the protobuf content type, whichever header set
				// this manager was built with.
				client.post(null, url, headers, new ByteArrayEntity(requestBody),
						"application/x-protobuf", responseHandler);
			}
			Logger.debug("Requesting[ING.][" + method + "][" + url + "]");
		}
	}

	public static interface ResponseCallback {
		void onComplete(RequestTask task);
	}

	private Handler handler;
	private HandlerThread handlerThread;

	private AsyncHttpClient client = new AsyncHttpClient();
	private Lock lock = new ReentrantLock();

	private TaskQueue taskQueue = new TaskQueue();

	private Header[] defaultHeaders = null;

	private static HttpManager instance = null;
	
	private static String commonHeaderName = "";
	private static String commonHeaderValue = "";

	/**
	 * Created on first call with the default constructor, which means protobuf headers and a
	 * five-second timeout.
	 */
	public static HttpManager getInstance() {
		if (instance == null) {
			instance = new HttpManager();
		}
		return instance;
	}

	public static void setCommonHeader(String name, String value) {
		Logger.debug("Set common http heder ["+name+":"+value+"]");
		commonHeaderName = name;
		commonHeaderValue = value;
	}

	public HttpManager() {
		startWorker(PROTOBUF_HEADERS, 5 * 1000);
	}

	public HttpManager(Header[] headers, int timeout) {
		startWorker(headers, timeout);
	}

	/**
	 * The queue is reset before the thread starts, so the worker loop begins on an empty queue.
	 * The handler is bound to the new thread's looper, so the posted loop runs there and not on
	 * the caller's thread.
	 */
	private void startWorker(Header[] headers, int socketTimeout) {
		defaultHeaders = headers;
		taskQueue.reset();
		handlerThread = new HandlerThread("q_http");
		handlerThread.start();
		handler = new Handler(handlerThread.getLooper());
		// The worker thread takes queued tasks one by one for its whole lifetime
		handler.post(new Runnable() {
			@Override
			public void run() {
				// This loop never exits, so the worker thread's looper runs nothing else that is
				// posted to this handler.
				while (true) {
					Runnable task = taskQueue.take();
					try {
						task.run();
					} catch (Exception e) {
						Logger.error("Running a http task FAILED with exception:");
						e.printStackTrace();
					}
				}
			}
		});
		// Zero retries send each failure straight to onFailure. The socket timeout is in
		// milliseconds; for example 5 * 1000 is five seconds.
		client.setMaxRetriesAndTimeout(0, 0);
		client.setTimeout(socketTimeout);
	}

	/**
	 * Zero or negative limits are ignored and the current limit stays.
	 */
	public void setQueueLimit(int limit) {
		if (limit > 0)
			taskQueue.setLimit(limit);
	}

	public void enqueue(Runnable task) {
		taskQueue.add(task);
	}

	private void execute(String method, String url, byte[] body,
			ResponseCallback callback) {
		// Every request shares the manager's single client and the default headers chosen at
		// construction.
		RequestTask rt = new RequestTask(client, method, url, defaultHeaders,
				body);
		rt.callback = callback;
		rt.execute();
	}

	public void get(String url, ResponseCallback callback) {
		execute("GET", url, null, callback);
	}

	public void post(String url, byte[] body, ResponseCallback callback) {
		execute("POST", url, body, callback);
	}

	public void clear() {
		taskQueue.clear();
	}
}
