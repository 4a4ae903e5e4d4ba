// Stand-in for the analytics SDK: online parameters are read from a local preferences file.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static String getConfigParams(Context context, String key) {
		return context.getSharedPreferences("umeng_online_params", Context.MODE_PRIVATE).getString(key, "");
	}

	public static void onKillProcess(Context context) {
	}
}
