package com.util;

import android.app.Activity;

/**
 * The base listener of the native calls: logs each call; the activity's overrides do the work.
 */
public class JniSdkImpl implements JniCall {
	private static final String TAG = "JniSdkImpl";

	/**
	 * The activity argument is not kept.
	 */
	public JniSdkImpl(Activity activity) {
	}

	@Override
	public void jniCall(int action) {
		MyLog.d(TAG, "jniCall action:" + action, null);
	}

	/**
	 * Logs all four values and acts on none of them, whatever the action code.
	 */
	@Override
	public void jniCallRank(int actionCode, int stage, int score1, int score2) {
		MyLog.d(TAG, String.format("jniCallRank action:%d stage:%d score1:%d score2:%d", actionCode,
				stage, score1, score2), null);
	}
}
