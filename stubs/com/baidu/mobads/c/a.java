// Stand-in for the ad SDK's crash reporter: the report is written to the log; no report server.
package com.baidu.mobads.c;

import android.util.Log;

public class a {
	private static final a REPORTER = new a();

	public static a a() {
		return REPORTER;
	}

	public void a(String source, String trace) {
		Log.e("CrashReport", source + ": " + trace);
	}
}
