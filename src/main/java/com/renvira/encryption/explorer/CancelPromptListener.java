/*
 * Negative button of the change-password prompt: it only dismisses the dialog and leaves the login
 * screen as it was.
 */
package com.renvira.encryption.explorer;

import android.content.DialogInterface;

class CancelPromptListener implements DialogInterface.OnClickListener {
    final ChangePasswordPromptListener prompt;

    CancelPromptListener(ChangePasswordPromptListener prompt) {
        this.prompt = prompt;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }
}
