// Stand-in for the ad SDK's screen sizes.
package com.play.sdk;

import android.content.Context;

public class Configure {
	public static int getSwidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getSheight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
