/*
 * Finds an activity that is not paused by reading the framework's activity records through
 * reflection. It calls ActivityThread.currentActivityThread and reads its mActivities map. That
 * map is a HashMap before KitKat and an ArrayMap from KitKat on. The method returns the activity
 * of the first record whose paused flag is false. A reflection failure is printed and yields null,
 * as does finding no unpaused record.
 */
package com.teltenor.dam.util;

import android.app.Activity;
import android.os.Build;
import android.util.ArrayMap;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class ActivityUtils {
	public static Activity getCurrentActivity() {
		try {
			Class activityThreadClass = Class.forName("android.app.ActivityThread");
			Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
			Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
			// The field is not public, so access must be opened before reading it.
			activitiesField.setAccessible(true);
			Map activities = null;
			// The map type differs by platform version, and the cast must match it or the
			// ClassCastException ends up in the catch and yields null.
			if (Build.VERSION.SDK_INT<Build.VERSION_CODES.KITKAT) {
				activities=(HashMap) activitiesField.get(activityThread);
			}else{
				activities=(ArrayMap) activitiesField.get(activityThread);
			}
			// With several unpaused records, the map's iteration order decides which activity is
			// returned.
			for (Object activityRecord : activities.values()) {
				Class activityRecordClass = activityRecord.getClass();
				Field pausedField = activityRecordClass.getDeclaredField("paused");
				pausedField.setAccessible(true);
				if (!pausedField.getBoolean(activityRecord)) {
					Field activityField = activityRecordClass.getDeclaredField("activity");
					activityField.setAccessible(true);
					return (Activity) activityField.get(activityRecord);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
}
