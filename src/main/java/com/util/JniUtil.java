package com.util;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * The Java side of the native bridge: the native game calls the static jniCall and jniCallRank,
 * which hand each call to the listener given to init.
 */
public class JniUtil {
	/**
	 * Null until init, so a native call that comes before init throws NullPointerException.
	 */
	private static JniCall listener;

	/**
	 * A later call replaces the earlier listener.
	 */
	public static void init(JniCall call) {
		listener = call;
	}

	public static void jniCall(int action) {
		listener.jniCall(action);
	}

	public static void jniCallRank(int actionCode, int stage, int score1, int score2) {
		listener.jniCallRank(actionCode, stage, score1, score2);
	}

	public static void onResume() {
		Cocos2dxHelper.onResume();
	}

	public static void onPause() {
		Cocos2dxHelper.onPause();
	}
}
