/*
 * Tests that ForegroundWatcher notices the app leaving the foreground. It reads running processes
 * from the ActivityManager, so emptying that list through the shadow should trigger
 * onEnterBackground. The anonymous subclass records the callback in a one-element array so the
 * test can read it.
 */
package com.teltenor.dam.cache;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;

import com.callavex.xiaoshuang.xingming_pd.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ForegroundWatcherTest {

	@Test
	public void reportsEnteringBackground() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// A final one-element array lets the anonymous subclass set the flag.
		final boolean[] background = {false};
		ForegroundWatcher watcher = new ForegroundWatcher() {
			@Override
			protected void onEnterBackground() {
				background[0] = true;
			}

			@Override
			protected void onEnterForeground() {
			}
		};
		watcher.start(app);
		// For 400 ms with the default process list, the watcher must not report background.
		Thread.sleep(400);
		assertFalse(background[0]);
		// no process of the app in the foreground any more
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setProcesses(new ArrayList<ActivityManager.RunningAppProcessInfo>());
		// Polls until the watcher has seen the empty process list.
		Waits.until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return background[0];
			}
		});
		// Stops the watcher so it does not keep running into later tests.
		watcher.stop();
	}
}
