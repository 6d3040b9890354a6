/*
 * Stand-in for the ad SDK's banner view (an ad service is not rebuilt). It fetches nothing: once
 * fetchAd is called it shows a plain placeholder banner of the given size, which takes
 * taps as a banner does.
 */
package com.qq.e.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdView extends TextView {
	private final AdSize size;

	public AdView(Activity activity, AdSize size, String appId, String positionId) {
		super(activity);
		this.size = size;
	}

	public void fetchAd(AdRequest request) {
		float density = getResources().getDisplayMetrics().density;
		setLayoutParams(new LinearLayout.LayoutParams((int) (size.width * density),
				(int) (size.height * density)));
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.rgb(60, 60, 60));
		setTextColor(Color.WHITE);
		setText("Ad");
		setClickable(true);
	}
}
