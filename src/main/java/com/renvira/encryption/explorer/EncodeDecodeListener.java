package com.renvira.encryption.explorer;

import android.content.DialogInterface;

import java.io.File;

class EncodeDecodeListener implements DialogInterface.OnClickListener {
    final FileManagerActivity activity;
    private final boolean encode;
    private final File file;

    EncodeDecodeListener(FileManagerActivity activity, boolean isEncode, File file) {
        this.activity = activity;
        this.encode = isEncode;
        this.file = file;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (encode) {
            activity.decryptFile(file);
        } else {
            activity.encryptFile(file);
        }
    }
}
