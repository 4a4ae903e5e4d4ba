/*
 * Writes debug messages, with an optional throwable, to the Android log.
 */
package com.util;

import android.util.Log;

public class MyLog {
	public static void d(String tag, String msg, Throwable tr) {
		Log.d(tag, msg, tr);
	}
}
