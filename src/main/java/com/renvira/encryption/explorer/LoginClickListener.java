/*
 * Login button: decrypts the stored password from preferences with the fixed app key and compares
 * it with the entered text. On a match it makes that password current for encryption, opens
 * MainActivity and finishes the login screen; otherwise it shows an error toast.
 */
package com.renvira.encryption.explorer;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class LoginClickListener implements View.OnClickListener {
	final SplashLogin activity;

	LoginClickListener(SplashLogin activity) {
		this.activity = activity;
	}

	public void onClick(View view) {

		String pref = AppFileUtil.getPreference(this.activity, "pref_passwd");
		String passwd = AesCipherUtil.decryptFromHex(pref, "i_love_you_wife");

		String content = this.activity.passwdField.getEditableText().toString();

		if (content.equals(passwd)) {
			// The password is set before MainActivity starts, so file operations there use the
			// user's password.
			AppFileUtil.setPassword(passwd);
			// start main;
			this.activity.startActivity(new Intent(this.activity, MainActivity.class));
			this.activity.finish();
		} else {
			Toast.makeText(this.activity, R.string.passwd_login_error, Toast.LENGTH_SHORT).show();
		}
	}
}
