// Stand-in for the ad SDK's banner layer: places its banner by gravity.
package com.play.sdk;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

public class MyLinearLayout extends LinearLayout {
	public MyLinearLayout(Context context) {
		super(context);
	}

	public void setAdBannerType(AdBannerType type) {
		if (type == AdBannerType.CENTER_BOTTOM) {
			setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		}
	}
}
