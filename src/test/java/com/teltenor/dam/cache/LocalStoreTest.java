/*
 * Tests LocalStore, a singleton store that the application's onCreate starts. Before each test,
 * external storage is made writable and mounted for the backup copy, the singleton is cleared by
 * reflection, and onCreate runs again. The tests cover four areas. Tokens are saved and recovered
 * from the backup. TokenManager reuses a single token. Events are queried by app id and status.
 * Small values are stored: install marks, the blocked-today flag, report time, user agent and app
 * key.
 */
package com.teltenor.dam.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Environment;

import com.teltenor.dam.util.AppContext;
import com.teltenor.models.store.Event;
import com.teltenor.models.store.Token;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {
	private Application app;

	/** The store is a singleton kept across tests: drop it, then let App start it anew. */
	@Before
	public void startStore() throws Exception {
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		restartStore();
	}

	/**
	 * Nulls the private static instance so onCreate builds a fresh store rather than reusing the
	 * previous one.
	 */
	private void restartStore() throws Exception {
		Field instance = LocalStore.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		app.onCreate();
	}

	private static Event event(String id, String appid, int status) {
		Event event = new Event();
		event.primaryId = id;
		event.appid = appid;
		event.reportStatus = status;
		return event;
	}

	@Test
	public void appStartsStoreAndTokenReadsBackAlsoFromBackup() throws Exception {
		// onCreate also sets AppContext.appContext to the application.
		assertSame(app, AppContext.appContext);
		Token token = new Token();
		token.damid = "d1";
		token.tokenid = "t1";
		LocalStore.getInstance().saveToken(token);
		assertEquals("t1", LocalStore.getInstance().getToken().getTokenidFromAddamToken());
		// app data cleared: only the backup on external storage still has it
		app.deleteDatabase("AddamDatabase");
		// The restarted store has no database, so the damid it returns must come from the external
		// backup.
		restartStore();
		assertEquals("d1", LocalStore.getInstance().getToken().getDamidFromAddamToken());
	}

	@Test
	public void tokenManagerKeepsOneToken() {
		// The first call creates a token with a damid; the second returns the same tokenid, and
		// the store holds the same damid.
		Token first = TokenManager.getToken();
		assertNotNull(first.getDamidFromAddamToken());
		assertEquals(first.getTokenidFromAddamToken(), TokenManager.getToken().getTokenidFromAddamToken());
		assertEquals(first.getDamidFromAddamToken(), LocalStore.getInstance().getToken().getDamidFromAddamToken());
	}

	@Test
	public void eventsListedByAppAndStatusAndDeleted() {
		LocalStore store = LocalStore.getInstance();
		// Two events for "a" with statuses 1 and 2, one for "b" with status 1; the "b" event must
		// not appear in "a" queries.
		store.updateEvents(new Event[]{event("e1", "a", 1), event("e2", "a", 2), event("e3", "b", 1)});
		List<Event> ones = store.getEventsWithStatus1("a");
		assertEquals(1, ones.size());
		assertEquals("e1", ones.get(0).primaryId);
		assertEquals("e2", store.getEventsWithStatus2("a").get(0).primaryId);
		// With 0 as the second argument, both of a's events come back whatever their status.
		assertEquals(2, store.getEvents("a", 0).size());
		// Deleting the event that was read back leaves one event for "a".
		store.deleteEvents(new Event[]{ones.get(0)});
		assertEquals(1, store.getEvents("a", 0).size());
	}

	@Test
	public void marksFlagsReportTimeAndCache() {
		LocalStore store = LocalStore.getInstance();
		// A null mark reads back as an empty string, and hasInstallMark still reports it.
		store.saveInstallMark("com.x", null);
		assertTrue(store.hasInstallMark("com.x"));
		assertEquals("", store.getInstallMark("com.x"));
		store.removeInstallMark("com.x");
		assertFalse(store.hasInstallMark("com.x"));

		assertFalse(store.isTodayBlocked());
		store.makeTodayBlocked();
		assertTrue(store.isTodayBlocked());

		// With nothing saved, the report time is the epoch (0 ms).
		assertEquals(0L, store.getAppReportTime().getTime());
		// Passing null records the current time, so the app counts as reported today.
		store.updateAppReportTime(null);
		assertTrue(store.isReportedToday());
		// Whole seconds, 86400 s (one day) before now, converted back to milliseconds.
		Date yesterday = new Date((System.currentTimeMillis() / 1000 - 86400) * 1000);
		store.updateAppReportTime(yesterday);
		assertEquals(yesterday, store.getAppReportTime());
		assertFalse(store.isReportedToday());

		store.setUserAgent("UA/1");
		// An empty user agent does not overwrite the one already stored.
		store.setUserAgent("");
		assertEquals("UA/1", store.getUserAgent());
		// The app key is null until it is set.
		assertNull(store.getAppKey());
		store.setAppKey("k1");
		assertEquals("k1", store.getAppKey());
	}
}
