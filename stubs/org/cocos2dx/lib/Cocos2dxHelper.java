// Stand-in for the cocos2d-x engine's helper: no engine to resume or pause.
package org.cocos2dx.lib;

public class Cocos2dxHelper {
	public static void terminateProcess() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public static void onResume() {
	}

	public static void onPause() {
	}
}
