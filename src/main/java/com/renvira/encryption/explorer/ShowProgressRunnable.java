package com.renvira.encryption.explorer;

/**
 * Posted by DeleteRunnable before a delete: it shows the activity's progress dialog on the UI
 * thread unless the dialog is missing or already showing.
 */
class ShowProgressRunnable implements Runnable {
    final DeleteRunnable deleteTask;

    ShowProgressRunnable(DeleteRunnable deleteTask) {
        this.deleteTask = deleteTask;
    }

    public void run() {
        if (deleteTask.listener.activity.progressDialog != null
            && !deleteTask.listener.activity.progressDialog.isShowing()) {
            deleteTask.listener.activity.progressDialog.show();
        }
    }
}
