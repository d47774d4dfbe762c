package com.teltenor.dam.cache;

import android.content.Context;

import com.teltenor.dam.util.DeviceUtils;
import com.teltenor.dam.util.Logger;
import com.teltenor.dam.util.VisibilityUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Watch application status.
 * </p>
 * If user place an {@link android.app.Activity} in foreground, this watcher will call {@code onEnterForeground}.
 * If user place an {@link android.app.Activity} in background, this watcher will call {@code onEnterBackground}
 *
 */

public abstract class ForegroundWatcher {
    private int counter = 0;
    private Timer timer = new Timer();
    private boolean inBackground = false;
    private boolean screenOn = false;
    private int tickCount = 0;

    public ForegroundWatcher() {
    }

    public void stop() {
        timer.cancel();
    }

    public void start(final Context context) {
        screenOn = DeviceUtils.isScreenOn(context);

        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                // Re-check the screen state every 50 ticks
                if (tickCount >= 50) {
                    tickCount = 0;
                    screenOn = DeviceUtils.isScreenOn(context);
                }

                tickCount++;
                if (screenOn) {
                    if (inBackground && VisibilityUtils.isAppInForeground(context)) {
                        inBackground = false;
                        Logger.info("Application enter foreground");

                        // Turn to work
                        ForegroundWatcher.this.onEnterForeground();
                    }

                    // From foreground to background, turn to work
                    if (!inBackground && !VisibilityUtils.isAppInForeground(context)) {
                        inBackground = true;
                        Logger.info("Application enter background");
                        // Turn to work
                        ForegroundWatcher.this.onEnterBackground();
                    }
                }
            }
        }, 0, 300);
    }

    protected abstract void onEnterBackground();

    protected abstract void onEnterForeground();
}
