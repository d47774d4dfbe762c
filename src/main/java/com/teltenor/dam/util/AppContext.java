/*
 * Holds a process-wide Context in a public static field, null until some code assigns it.
 */
package com.teltenor.dam.util;

import android.content.Context;

/**
 * 用来放置组件引用的App Context
 */
public class AppContext {
	public static Context appContext = null;
}
