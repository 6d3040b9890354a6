/*
 * Password-change screen that gathers the old password, the new one and its confirmation. The
 * fields are package-visible for ChangePasswordClickListener, which receives this activity and
 * handles the button press. initViews runs after setContentView because findViewById needs the
 * inflated layout.
 */
package com.renvira.encryption.explorer;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

public class SplashChangePasswd extends Activity
{
	private Button changeButton;
	EditText oldPasswdField;
	EditText newPasswdField;
	EditText confirmPasswdField;

	private void initViews() {
		changeButton = findViewById(R.id.changePasswdButton);
		oldPasswdField = findViewById(R.id.old_passwd);
		newPasswdField = findViewById(R.id.new_passwd);
		confirmPasswdField = findViewById(R.id.new_passwd_confirm);
		changeButton.setOnClickListener(new ChangePasswordClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_change_passwd);
		initViews();
	}
}
