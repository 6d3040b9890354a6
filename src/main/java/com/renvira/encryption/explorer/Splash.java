/*
 * Routes startup by whether a password preference exists: with none it opens SplashSetPasswd,
 * otherwise SplashLogin, and then finishes so back does not return here.
 */
package com.renvira.encryption.explorer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class Splash extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = null;
		String passwd = AppFileUtil.getPreference(this, "pref_passwd");
		if (passwd == null) {
			intent = new Intent(this, SplashSetPasswd.class);
		}
		else if (passwd != null) {
			intent = new Intent(this, SplashLogin.class);
		}
		startActivity(intent);
		finish();
	}
}
