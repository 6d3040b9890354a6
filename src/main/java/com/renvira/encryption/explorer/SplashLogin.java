/*
 * Login screen whose two buttons pass this activity to LoginClickListener and
 * ChangePasswordPromptListener. passwdField is package-visible so those listeners can reach it.
 * initViews must follow setContentView, since findViewById needs the inflated layout.
 */
package com.renvira.encryption.explorer;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

public class SplashLogin extends Activity
{
	private Button loginButton;
	private Button changePasswdButton;
	EditText passwdField;
	
	private void initViews(){
		loginButton = findViewById(R.id.login);
		changePasswdButton = findViewById(R.id.change_passwd);
		passwdField = findViewById(R.id.enter_passwd);
		loginButton.setOnClickListener(new LoginClickListener(this));
		changePasswdButton.setOnClickListener(new ChangePasswordPromptListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_login);
		initViews();
	}
}
