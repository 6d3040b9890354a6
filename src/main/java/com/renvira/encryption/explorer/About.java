/*
 * Shows the app's version line and a rating prompt that cannot be cancelled. On each resume it
 * places a banner ad inside a touch-watching layout, but only when AppFileUtil reports unlocked.
 * loadAd relies on adLayout, which onCreate looks up, so onCreate must run first. Both rating
 * buttons hand this activity to their listeners, AboutMarketListener and AboutDismissListener.
 */
package com.renvira.encryption.explorer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qq.e.ads.AdRequest;
import com.qq.e.ads.AdSize;
import com.qq.e.ads.AdView;

public class About extends Activity{

	private TextView versionText;
	private CustomChildFocusableLayout adLayout;
	private AdView adView;

	/**
	 * Each call builds a fresh AdView and empties the container first, so repeated resumes leave a
	 * single banner in adLayout instead of stacking them.
	 */
	private void loadAd() {	
		adView = new AdView(this, AdSize.BANNER, "YOUR_AD_APP_ID", "YOUR_AD_POSITION_ID_ABOUT");
		adLayout.removeAllViews();
		adLayout.addView(adView);
		adView.fetchAd(new AdRequest());
		adLayout.setVisibility(View.VISIBLE);
	}
	
	private void showRatingDialog(Context ctx)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle(R.string.pingjia_dialogtitle);
		builder.setMessage(R.string.pingjia_dialog_content);
		builder.setPositiveButton(R.string.yes, new AboutMarketListener(this));
		builder.setNegativeButton(R.string.no, new AboutDismissListener(this));
		AlertDialog ad = builder.show();
		// Cancelable is switched off after the dialog is shown, so the back key cannot dismiss it;
		// only the yes or no button closes it.
		ad.setCancelable(false);
	}
	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		versionText = findViewById(R.id.version);
		// The version label and the version name are joined with no separator between them.
		versionText.setText(getString(R.string.version) + AppFileUtil.getVersionName(this));
		adLayout = findViewById(R.id.laout_ad);
		showRatingDialog(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (AppFileUtil.isUnlocked()) {
			loadAd();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
