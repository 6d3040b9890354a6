/*
 * Robolectric tests of the password gate. Splash sends the user to set a password when none is
 * stored, and to log in when one is. The stored form is the hex that AesCipherUtil.encryptToHex
 * makes with a fixed key. Each screen refuses bad input with a toast and only moves on when the
 * checks pass, updating the in-memory password that AppFileUtil holds and AppTest resets after
 * each test.
 */
package com.renvira.encryption.explorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PasswordGateTest extends AppTest {

	/**
	 * Sets the field directly, so each attempt starts from exactly the given text.
	 */
	private static void type(EditText field, String text) {
		field.setText(text);
	}

	private static void storePassword(String password) {
		// Writes the stored form the app itself would write, so Splash routes to login.
		AppFileUtil.setPreference(RuntimeEnvironment.getApplication(), "pref_passwd",
				AesCipherUtil.encryptToHex(password, "i_love_you_wife"));
	}

	private static SplashLogin startAtLogin() {
		Splash splash = Robolectric.setupActivity(Splash.class);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(SplashLogin.class.getName(), next.getComponent().getClassName());
		// The login screen is built from Splash's own intent, as the app would start it.
		return Robolectric.buildActivity(SplashLogin.class, next).setup().get();
	}

	@Test
	public void firstLaunchSetsPasswordAndOpensMain() {
		// With nothing stored, Splash opens the set-password screen and finishes.
		Splash splash = Robolectric.setupActivity(Splash.class);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(SplashSetPasswd.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		SplashSetPasswd set = Robolectric.buildActivity(SplashSetPasswd.class, next).setup().get();

		// The five-character "abc12" fails the format check, while the seven-character "secret1"
		// passes it.
		type(set.passwdField, "abc12");
		type(set.confirmField, "abc12");
		set.findViewById(R.id.ok).performClick();
		assertEquals(string(R.string.passwd_format_error), toast());
		type(set.passwdField, "secret1");
		type(set.confirmField, "secret2");
		set.findViewById(R.id.ok).performClick();
		assertEquals(string(R.string.passwd_not_same_error), toast());
		// Neither failed attempt stores anything.
		assertNull(AppFileUtil.getPreference(set, "pref_passwd"));

		type(set.confirmField, "secret1");
		set.findViewById(R.id.ok).performClick();
		String stored = AppFileUtil.getPreference(set, "pref_passwd");
		// The stored value is upper-case hex that decrypts back to the password with the same key;
		// the in-memory password is set too and Main opens.
		assertTrue(stored.matches("[0-9A-F]+"));
		assertEquals("secret1", AesCipherUtil.decryptFromHex(stored, "i_love_you_wife"));
		assertEquals("secret1", AppFileUtil.getPassword());
		assertEquals(MainActivity.class.getName(), nextStarted(set));
		assertTrue(set.isFinishing());
	}

	@Test
	public void loginTakesOnlyTheStoredPassword() {
		storePassword("secret1");
		SplashLogin login = startAtLogin();
		// A wrong password only toasts; nothing starts.
		type(login.passwdField, "secret2");
		login.findViewById(R.id.login).performClick();
		assertEquals(string(R.string.passwd_login_error), toast());
		assertNull(shadowOf(login).getNextStartedActivity());

		type(login.passwdField, "secret1");
		login.findViewById(R.id.login).performClick();
		assertEquals(MainActivity.class.getName(), nextStarted(login));
		assertEquals("secret1", AppFileUtil.getPassword());
		// Encryption round-trips with a key that holds a non-ASCII character.
		assertEquals("secret1", AesCipherUtil.decryptFromHex(AesCipherUtil.encryptToHex("secret1", "cl\u00e9"), "cl\u00e9"));
	}

	@Test
	public void changePasswordAsksFirstThenChecksOldAndNew() {
		storePassword("secret1");
		SplashLogin login = startAtLogin();
		// Changing the password first asks for confirmation; the negative button starts nothing.
		login.findViewById(R.id.change_passwd).performClick();
		assertEquals(string(R.string.change_pass_hit), shadowOf(dialog()).getMessage().toString());
		press(DialogInterface.BUTTON_NEGATIVE);
		assertNull(shadowOf(login).getNextStartedActivity());
		login.findViewById(R.id.change_passwd).performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(SplashChangePasswd.class.getName(), next.getComponent().getClassName());

		SplashChangePasswd change = Robolectric.buildActivity(SplashChangePasswd.class, next).setup().get();
		// Each row gives old, new, confirm and the expected toast; the first row shows that a
		// wrong old password is refused even when the new pair is valid.
		String[][] attempts = { { "wrong11", "secret2", "secret2", string(R.string.old_passwd_error) },
				{ "secret1", "short", "short", string(R.string.passwd_format_error) },
				{ "secret1", "secret2", "secret3", string(R.string.passwd_not_same_error) } };
		for (String[] attempt : attempts) {
			type(change.oldPasswdField, attempt[0]);
			type(change.newPasswdField, attempt[1]);
			type(change.confirmPasswdField, attempt[2]);
			change.findViewById(R.id.changePasswdButton).performClick();
			assertEquals(attempt[3], toast());
			assertFalse(change.isFinishing());
		}
		// The fields still hold secret1 and secret2 from the last attempt, so fixing the confirm
		// field is enough.
		type(change.confirmPasswdField, "secret2");
		change.findViewById(R.id.changePasswdButton).performClick();
		assertTrue(change.isFinishing());
		assertEquals("secret2", AppFileUtil.getPassword());

		// The login screen, still open, now checks the new password: the old one is refused.
		type(login.passwdField, "secret1");
		login.findViewById(R.id.login).performClick();
		assertEquals(string(R.string.passwd_login_error), toast());
		type(login.passwdField, "secret2");
		login.findViewById(R.id.login).performClick();
		assertEquals(MainActivity.class.getName(), nextStarted(login));
	}
}
