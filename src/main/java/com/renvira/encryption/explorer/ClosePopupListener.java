/*
 * Dialog button handler that closes the dialog if one is given; the stored activity reference is
 * not read in this class.
 */
package com.renvira.encryption.explorer;

import android.content.DialogInterface;

class ClosePopupListener implements DialogInterface.OnClickListener {
    final FileManagerActivity activity;

    ClosePopupListener(FileManagerActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
