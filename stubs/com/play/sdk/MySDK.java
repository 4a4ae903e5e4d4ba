// Stand-in for the ad SDK: no ads here; its exit ad finishes the activity, as once the player leaves.
package com.play.sdk;

import android.app.Activity;

public class MySDK {
	private static final MySDK SDK = new MySDK();

	public static MySDK getSDK() {
		return SDK;
	}

	public void init(Activity activity) {
	}

	public void onResume(Activity activity, boolean showAd) {
	}

	public void onPause(Activity activity) {
	}

	public void onStart(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	public void destory(Activity activity) {
	}

	public void exitAd(Activity activity, boolean showAd) {
		activity.finish();
	}

	public void onBackPressed(Activity activity) {
		activity.finish();
	}
}
