/*
 * Tests the HTTP layer against the local StubServer: HttpManager's GET and POST headers and
 * bodies, the order in which its worker runs tasks and how clear() affects them, ContentLoader's
 * byte results, and RedirectResolver's redirect following and credentials. Each callback result is
 * collected into a list and awaited with Waits.until. The server's request log then shows what
 * actually reached the wire.
 */
package com.teltenor.dam.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.callavex.xiaoshuang.xingming_pd.Waits;
import com.teltenor.models.rest.DamModels;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HttpTest {
	/**
	 * Base URL that StubServer routes to AdNetwork, which serves /img, /click, /landing, /track
	 * and the ad report paths under it.
	 */
	private static final String AD = "https://supply.adplatform.example";
	/**
	 * First four bytes of any PNG file; the tests compare only this prefix, since the rest depends
	 * on the requested image size.
	 */
	private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G'};

	@Before
	public void startServer() {
		// StubServer.start does nothing after its first call in the JVM, so starting it before
		// every test is cheap.
		StubServer.start();
	}

	/**
	 * Waits until at least one item has been collected and returns the first one; any later items
	 * are ignored.
	 */
	private static <T> T await(final List<T> got) throws Exception {
		Waits.until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !got.isEmpty();
			}
		});
		return got.get(0);
	}

	private static HttpManager.ResponseCallback into(final List<HttpManager.RequestTask> got) {
		return new HttpManager.ResponseCallback() {
			@Override
			public void onComplete(HttpManager.RequestTask task) {
				got.add(task);
			}
		};
	}

	/**
	 * Copies the synchronized log before iterating because server threads may still append to it.
	 * Returns the latest request whose path matches, or null if there is none. The path excludes
	 * the query, so "/img" matches "/img?w=4&h=2".
	 */
	private static StubServer.Request lastReceived(String path) {
		StubServer.Request last = null;
		for (StubServer.Request r : new ArrayList<StubServer.Request>(StubServer.received)) {
			if (r.path.equals(path)) last = r;
		}
		return last;
	}

	@Test
	public void getAndPostReachServerWithProtobufHeaders() throws Exception {
		List<HttpManager.RequestTask> got = new ArrayList<HttpManager.RequestTask>();
		HttpManager.getInstance().get(AD + "/img?w=4&h=2", into(got));
		HttpManager.RequestTask get = await(got);
		assertEquals(200, get.statusCode);
		assertArrayEquals(PNG, Arrays.copyOf(get.responseBody, 4));
		assertEquals("application/x-protobuf", lastReceived("/img").header("Accept"));

		// Cleared so that await returns the POST's task, not the earlier GET's.
		got.clear();
		byte[] report = DamModels.UserActionReport.newBuilder()
				.addClickActions(DamModels.ClickAction.newBuilder().setAdid("a1")).build().toByteArray();
		HttpManager.getInstance().post(ApiEndpoints.getAdClickUrl(), report, into(got));
		HttpManager.RequestTask post = await(got);
		// a 204 reply gives an empty body, not null
		assertEquals(204, post.statusCode);
		// The stub sends a 204 with no body, and HttpManager turns that into a zero-length array.
		assertEquals(0, post.responseBody.length);
		StubServer.Request received = lastReceived("/adrtb/adclick.do");
		assertEquals("application/x-protobuf", received.header("Content-Type"));
		assertArrayEquals(report, received.body);
	}

	@Test
	public void workerRunsTasksInOrderAndClearDropsWaiting() throws Exception {
		final List<String> ran = Collections.synchronizedList(new ArrayList<String>());
		final CountDownLatch started = new CountDownLatch(1);
		final CountDownLatch gate = new CountDownLatch(1);
		HttpManager manager = new HttpManager();
		manager.enqueue(new Runnable() {
			@Override
			public void run() {
				started.countDown();
				try {
					gate.await();
				} catch (InterruptedException e) {
					throw new RuntimeException(e);
				}
				ran.add(Thread.currentThread().getName());
			}
		});
		started.await();
		for (final String name : new String[]{"dropped", "2", "3"}) {
			// clear() runs after "dropped" is queued but before "2", so only "dropped" is removed;
			// the task already running is unaffected and still records its entry.
			if (name.equals("2")) manager.clear();
			manager.enqueue(new Runnable() {
				@Override
				public void run() {
					ran.add(name);
				}
			});
		}
		gate.countDown();
		Waits.until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ran.size() == 3;
			}
		});
		assertEquals(Arrays.asList("q_http", "2", "3"), ran);
	}

	private static byte[] load(String url) throws Exception {
		final List<byte[]> got = new ArrayList<byte[]>();
		new ContentLoader().load(url, new ContentLoader.DataCallback() {
			@Override
			public void onData(byte[] data) {
				got.add(data);
			}
		});
		return await(got);
	}

	@Test
	public void contentLoaderGivesBytesOfAllowedTypeElseNull() throws Exception {
		// An empty URL gives null, and so does a tracker URL, which AdNetwork answers with
		// application/octet-stream; only the PNG image yields bytes.
		assertNull(load(""));
		assertNull(load(AD + "/track?ad=1"));
		assertArrayEquals(PNG, Arrays.copyOf(load(AD + "/img?w=3&h=3"), 4));
	}

	private static String redirect(String url) throws Exception {
		final List<String> got = new ArrayList<String>();
		RedirectResolver.fetchRedirect(url, new RedirectResolver.RedirectCallback() {
			@Override
			public void onRedirect(String location) {
				got.add(location);
			}
		});
		return await(got);
	}

	@Test
	public void fetchRedirectGivesLocationOrTheUrl() throws Exception {
		// /click replies 302 to /landing?ad=7, so the Location is returned; a URL that does not
		// redirect comes back unchanged.
		assertEquals(AD + "/landing?ad=7", redirect(AD + "/click?ad=7"));
		assertEquals(AD + "/landing?ad=7", redirect(AD + "/landing?ad=7"));

		// credentials go as basic authorization, not as a header named after the user
		RedirectResolver.setCredentials("user", "secret");
		try {
			redirect(AD + "/landing?ad=8");
		} finally {
			// Reset to empty strings in finally, so the credentials are cleared even if the
			// redirect throws.
			RedirectResolver.setCredentials("", "");
		}
		assertEquals("Basic dXNlcjpzZWNyZXQ=", lastReceived("/landing").header("Authorization"));
		assertNull(lastReceived("/landing").header("user"));
	}
}
