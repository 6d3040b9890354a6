package com.renvira.encryption.explorer;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

/**
 * Shown when no password is stored. Both fields stay package-visible for SetPasswordClickListener,
 * which gets this activity.
 */
public class SplashSetPasswd extends Activity
{
	EditText passwdField;
	EditText confirmField;
	private Button okButton;

	private void initViews() {
		passwdField = findViewById(R.id.set_passwd);
		confirmField = findViewById(R.id.set_passwd_confirm);
		okButton = findViewById(R.id.ok);
		okButton.setOnClickListener(new SetPasswordClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_set_passwd);
		initViews();
	}
}
