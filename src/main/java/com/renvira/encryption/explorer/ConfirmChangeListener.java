/*
 * Confirm button of the change-password prompt: it starts the change-password screen from the
 * login activity, reached through the prompt, then closes the dialog.
 */
package com.renvira.encryption.explorer;

import android.content.DialogInterface;
import android.content.Intent;

class ConfirmChangeListener implements DialogInterface.OnClickListener {
    final ChangePasswordPromptListener prompt;

    ConfirmChangeListener(ChangePasswordPromptListener prompt) {
        this.prompt = prompt;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        this.prompt.activity.startActivity(new Intent(this.prompt.activity, SplashChangePasswd.class));
        dialog.dismiss();
    }
}
