package com.renvira.encryption.explorer;

/**
 * Self-rescheduling poll: once a second, while the progress dialog is showing, it copies the first
 * ProgressMonitor's progress into the dialog.
 */
class RefreshRunnable implements Runnable {
    final FileManagerActivity activity;

    RefreshRunnable(FileManagerActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            if (activity.tasks[0] != null) {
                activity.progressDialog.setProgress(activity.tasks[0].getProgress());
            }
        }
        // It reposts the activity's stored refreshRunnable, not this object, so removing that
        // object from the handler is what ends the loop.
        activity.handler.postDelayed(activity.refreshRunnable, 1000);
    }
}
