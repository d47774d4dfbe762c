package com.callavex.xiaoshuang.xingming_pd.activity;

import android.app.Activity;
import android.widget.TextView;

import java.security.MessageDigest;

/**
 * Stand-in for the module loader: the real one loads a module at run time that is not in this
 * repository. md5 is real; invokeNamed only shows which module and entry were asked for.
 */
public class ModuleLoader {

	/** Lowercase hex MD5 of the UTF-8 bytes. */
	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs module entry {@code name}; here it shows the request on the activity. */
	public static void invokeNamed(Activity activity, int module, String name) {
		TextView text = new TextView(activity);
		text.setText("module " + module + ": " + name);
		activity.setContentView(text);
	}
}
