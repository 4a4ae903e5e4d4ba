// Stand-in for the ad SDK part that stores a crash and runs its report task r.
package com.baidu.mobads.h;

import android.content.Context;
import android.content.SharedPreferences;

public class q {
	private final SharedPreferences preferences;

	public q(Context context) {
		preferences = context.getSharedPreferences("baidu_mobads_crash", Context.MODE_PRIVATE);
	}

	String getPreference(String key) {
		return preferences.getString(key, "");
	}

	void d() {
		preferences.edit().remove("key_crash_trace").remove("key_crash_source").commit();
	}

	public Thread a() {
		Thread thread = new Thread(new r(this));
		thread.start();
		return thread;
	}
}
