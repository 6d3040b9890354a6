/*
 * Cancel button of the progress dialog: it cancels the activity's running crypto task, removes the
 * selected file's counterpart, stops progress polling and closes the dialog.
 */
package com.renvira.encryption.explorer;

import android.content.DialogInterface;

class CancelTaskListener implements DialogInterface.OnClickListener {
    final FileManagerActivity activity;

    CancelTaskListener(FileManagerActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        if (activity.currentTask != null) {
            // After cancelling, the selected file's counterpart (its .sec copy or its plain copy)
            // is deleted if it exists.
            activity.currentTask.cancel(true);
            if (activity.selectedFile != null && activity.selectedFile.exists()) {
                AppFileUtil.deleteEncryptedCopy(activity.selectedFile);
            }
        }

        // Polling stops whether or not a task was running.
        activity.stopPolling();

        dialog.dismiss();
    }
}
