package com.renvira.encryption.explorer;

import android.content.DialogInterface;

import com.kk.share.ShareUtil;

import java.io.File;

/**
 * Handles a choice from the file menu: item 0 encrypts or decrypts, 1 deletes, 2 renames and 3
 * shares the file. Files or folders over 50 MB go through showLargeFileDialog before any
 * encryption or decryption. Deletion runs on a new thread through DeleteRunnable, which reports
 * back through the activity's handler.
 */
class ItemActionListener implements DialogInterface.OnClickListener {
    final FileManagerActivity activity;
    private final File file;
    private final boolean isEncrypted;

    ItemActionListener(FileManagerActivity activity, File file, boolean isEncrypted) {
        this.activity = activity;
        this.file = file;
        this.isEncrypted = isEncrypted;
    }

    public void onClick(DialogInterface dialogInterface, int whichItem) {
        switch (whichItem) {
        case 0:
            double size = AppFileUtil.getSizeMb(file);
            // getSizeMb sums folder contents, so a folder holding two 30 MB files (60.0) also
            // takes the dialog path.
            if(size > 50.00){
                activity.showLargeFileDialog(isEncrypted, file);
            }else{
                if (isEncrypted) {
                    activity.decryptFile(file);
                } else {
                    activity.encryptFile(file);
                }
            }
            dialogInterface.dismiss();
            break;
        // This branch doesn't dismiss the menu itself; DeleteRunnable shows the progress dialog
        // once the thread runs.
        case 1:
            // delete in background
            Thread thread = new Thread(new DeleteRunnable(this, file));
            thread.start();
            break;
        case 2:
            if (dialogInterface != null) {
                dialogInterface.dismiss();
            }
            activity.showRenameDialog(activity, file);
            break;
        case 3:
            // share
            if (dialogInterface != null) {
                dialogInterface.dismiss();
            }
            ShareUtil.shareFile(activity, file.getAbsolutePath());
            break;
        }

    }
}
