package com.renvira.encryption.explorer;

import android.content.DialogInterface;

import java.io.File;

/**
 * Dialog button that closes the dialog, then asks the activity to decrypt the file when
 * isEncrypted is set, or to encrypt it otherwise.
 */
class EncodeDecodeListener implements DialogInterface.OnClickListener {
    final FileManagerActivity activity;
    private final boolean isEncrypted;
    private final File file;

    EncodeDecodeListener(FileManagerActivity activity, boolean isEncrypted, File file) {
        this.activity = activity;
        this.isEncrypted = isEncrypted;
        this.file = file;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // isEncrypted is fixed when the listener is built and isn't rechecked from the file name
        // at click time.
        if (isEncrypted) {
            activity.decryptFile(file);
        } else {
            activity.encryptFile(file);
        }
    }
}
