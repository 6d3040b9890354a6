/*
 * First-run password setup button. It checks that the entry has at least 6 characters and matches
 * the confirmation field. It then stores the password hex-encrypted with the fixed app key in
 * preferences, makes it the current file password, opens MainActivity and closes this screen.
 */
package com.renvira.encryption.explorer;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class SetPasswordClickListener implements View.OnClickListener {
	final SplashSetPasswd activity;

	SetPasswordClickListener(SplashSetPasswd activity) {
		this.activity = activity;
	}

	public void onClick(View view) {

		String content = this.activity.passwdField.getEditableText().toString();
		String confirm = this.activity.confirmField.getEditableText().toString();

		if (content.length() == 0 || content.length() < 6) {
			Toast.makeText(this.activity, R.string.passwd_format_error, Toast.LENGTH_SHORT).show();
		} else {

			if (!content.equals(confirm)) {
				Toast.makeText(this.activity, R.string.passwd_not_same_error, Toast.LENGTH_SHORT).show();
			} else {
				// The same fixed key must be used here as in LoginClickListener and
				// ChangePasswordClickListener, or the stored value won't decrypt to the entered
				// password at login.
				String password = AesCipherUtil.encryptToHex(content, "i_love_you_wife");
				AppFileUtil.setPreference(this.activity, "pref_passwd", password);
				AppFileUtil.setPassword(content);
				
				// start main;
				this.activity.startActivity(new Intent(this.activity, MainActivity.class));
				this.activity.finish();
			}

		}
	}
}
