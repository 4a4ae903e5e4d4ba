// Stand-in for the ad SDK's facade: its logger writes to the log.
package com.baidu.mobads.j;

import android.util.Log;

public class m {
	private static final m FACADE = new m();
	private final Logger logger = new Logger();

	public static m a() {
		return FACADE;
	}

	public Logger f() {
		return logger;
	}

	public static class Logger {
		public void e(Throwable tr) {
			Log.e("BaiduMobAds", "", tr);
		}
	}
}
