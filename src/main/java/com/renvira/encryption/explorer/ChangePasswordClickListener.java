/*
 * Handles the change-password button. The stored hex value is decrypted with a fixed app key to
 * recover the current password, and that is compared with the old-password field. The new password
 * is saved only if the old one matches and the new entry passes the length and confirmation
 * checks. It is then encrypted back into preferences and becomes the current password for file
 * encryption.
 */
package com.renvira.encryption.explorer;

import android.view.View;
import android.widget.Toast;

class ChangePasswordClickListener implements View.OnClickListener {
    final SplashChangePasswd activity;

    ChangePasswordClickListener(SplashChangePasswd activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        String pref = AppFileUtil.getPreference(this.activity, "pref_passwd");
        String passwd = AesCipherUtil.decryptFromHex(pref, "i_love_you_wife");

        String content = this.activity.oldPasswdField.getEditableText().toString();

        if (content.equals(passwd)) {

            // check passwd format;
            content = this.activity.newPasswdField.getEditableText().toString();
            String confirm = this.activity.confirmPasswdField.getEditableText().toString();
            // Any length under 6 is rejected, so "abc12" fails and "abc123" passes; the
            // zero-length check is already covered by the second test.
            if (content.length() == 0 || content.length() < 6) {
                Toast.makeText(this.activity, R.string.passwd_format_error, Toast.LENGTH_SHORT).show();
            } else {

                if (!content.equals(confirm)) {
                    Toast.makeText(this.activity, R.string.passwd_not_same_error, Toast.LENGTH_SHORT).show();
                } else {
                    String password = AesCipherUtil.encryptToHex(content, "i_love_you_wife");
                    // The preference and the in-memory password are updated together, so files
                    // encrypted after this use the new password.
                    AppFileUtil.setPreference(this.activity, "pref_passwd", password);
                    AppFileUtil.setPassword(content);
                    this.activity.finish();
                }

            }

        } else {
            Toast.makeText(this.activity, R.string.old_passwd_error, Toast.LENGTH_SHORT).show();
        }
    }
}
