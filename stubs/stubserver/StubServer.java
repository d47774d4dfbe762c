package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the remote servers the app and its ad SDK call, which cannot be had here. One
 * small server on this machine, on the ports the code's URLs name (80, 8080, and 443 with a test
 * certificate, stubs/stubserver/stub.jks); the code's host names reach it through the hosts file
 * that the test JVM is given. Each route computes its answer from the request.
 */
public class StubServer {
	/** Answers one request; the host is the Host header without its port. */
	public interface Route {
		void serve(Request request) throws IOException;
	}

	/** One request as received, with helpers to answer it. */
	public static class Request {
		public final String method;
		public final String host;
		public final String path;
		public final Map<String, String> query;
		public final byte[] body;
		public final Map<String, List<String>> headers;
		/** true when it came over TLS */
		public final boolean secure;
		private final HttpExchange exchange;

		Request(HttpExchange exchange) throws IOException {
			this.exchange = exchange;
			method = exchange.getRequestMethod();
			String hostHeader = exchange.getRequestHeaders().getFirst("Host");
			host = hostHeader == null ? "" : hostHeader.replaceFirst(":\\d+$", "");
			path = exchange.getRequestURI().getPath();
			query = parseQuery(exchange.getRequestURI().getRawQuery());
			body = readAll(exchange.getRequestBody());
			headers = new HashMap<String, List<String>>(exchange.getRequestHeaders());
			secure = exchange instanceof HttpsExchange;
		}

		public String header(String name) {
			return exchange.getRequestHeaders().getFirst(name);
		}

		public void reply(int status, String contentType, byte[] data) throws IOException {
			if (contentType != null) {
				exchange.getResponseHeaders().set("Content-Type", contentType);
			}
			exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
			OutputStream out = exchange.getResponseBody();
			out.write(data);
			out.close();
		}

		public void reply(int status, String contentType, String text) throws IOException {
			reply(status, contentType, text.getBytes("UTF-8"));
		}

		public void redirect(int status, String location) throws IOException {
			exchange.getResponseHeaders().set("Location", location);
			reply(status, null, new byte[0]);
		}
	}

	private static final Map<String, Route> routes = new LinkedHashMap<String, Route>();
	/** Every request received, oldest first. */
	public static final List<Request> received = Collections.synchronizedList(new ArrayList<Request>());
	private static boolean started;

	/** Starts the server once per JVM; later calls do nothing. */
	public static synchronized void start() {
		if (started) {
			return;
		}
		started = true;
		try {
			HttpHandler handler = new HttpHandler() {
				@Override
				public void handle(HttpExchange exchange) throws IOException {
					dispatch(exchange);
				}
			};
			for (int port : new int[]{80, 8080}) {
				HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
				server.createContext("/", handler);
				server.setExecutor(Executors.newCachedThreadPool());
				server.start();
			}
			HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
			https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
			https.createContext("/", handler);
			https.setExecutor(Executors.newCachedThreadPool());
			https.start();
			// each area's routes are installed here
			AppServer.install();
			AdNetwork.install();
			HongbaoServer.install();
			FortuneServer.install();
		} catch (Exception e) {
			throw new IllegalStateException("stub server could not start", e);
		}
	}

	/** Serves {@code path} on {@code host} (any port). */
	public static synchronized void route(String host, String path, Route route) {
		routes.put(host + path, route);
	}

	private static void dispatch(HttpExchange exchange) throws IOException {
		try {
			Request request = new Request(exchange);
			received.add(request);
			Route route;
			synchronized (StubServer.class) {
				route = routes.get(request.host + request.path);
			}
			if (route == null) {
				request.reply(404, "text/plain", "no route for " + request.host + request.path);
			} else {
				route.serve(request);
			}
		} finally {
			exchange.close();
		}
	}

	private static SSLContext sslContext() throws Exception {
		char[] password = "stubpass".toCharArray();
		KeyStore keyStore = KeyStore.getInstance("JKS");
		InputStream in = new FileInputStream(System.getProperty("stub.keystore", "stubs/stubserver/stub.jks"));
		try {
			keyStore.load(in, password);
		} finally {
			in.close();
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keyStore, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), null, null);
		return context;
	}

	static Map<String, String> parseQuery(String rawQuery) throws IOException {
		Map<String, String> query = new LinkedHashMap<String, String>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				query.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
			}
		}
		return query;
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
