/*
 * Asks the power, permission and connectivity services, through the given Context, for simple
 * yes/no facts about the device.
 */
package com.teltenor.dam.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;

public class DeviceUtils {
	public static boolean isScreenOn(Context context) {
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		return pm.isScreenOn();
	}

	public static boolean hasStoragePermission(Context context) {
		// checkCallingOrSelfPermission checks the calling process while an IPC call is in
		// progress, and this app otherwise.
		return context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
				== PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * 需要 GET_TASKS 权限才能读取运行中的任务
	 */
	public static boolean canGetRunningTasks(Context context) {
		return context.checkCallingOrSelfPermission(Manifest.permission.GET_TASKS)
				== PackageManager.PERMISSION_GRANTED;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// When there is no active network, getActiveNetworkInfo returns null, which counts as
		// unavailable. A network that is still connecting also counts as unavailable.
		return info != null && info.isConnected();
	}
}
