package com.c.a;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics SDK the screens call (page resume/pause and named events).
 * The real service is not rebuilt here: this keeps the events in memory and logs them.
 */
public class b {
	private static final String TAG = "analytics";
	/** Events reported so far, oldest first. */
	public static final List<String> events = new ArrayList<String>();

	/** A page pauses. */
	public static void a(Context context) {
		Log.d(TAG, "pause " + context.getClass().getSimpleName());
	}

	/** A page resumes. */
	public static void b(Context context) {
		Log.d(TAG, "resume " + context.getClass().getSimpleName());
	}

	/** A named event. */
	public static void a(Context context, String event) {
		events.add(event);
		Log.d(TAG, "event " + event);
	}
}
