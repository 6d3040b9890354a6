/*
 * Posted to the UI thread after a background delete. It reloads the listing of the current
 * directory, closes the progress dialog and shows a success or failure toast. It reaches the
 * activity through the DeleteRunnable and that runnable's ItemActionListener.
 */
package com.renvira.encryption.explorer;

import android.widget.Toast;

class DeleteResultRunnable implements Runnable {
    final DeleteRunnable deleteTask;
    private final boolean success;

    DeleteResultRunnable(DeleteRunnable deleteTask, boolean success) {
        this.deleteTask = deleteTask;
        this.success = success;
    }

    public void run() {
        // Any exception here is printed instead of being thrown on the UI thread.
        try {
            // refresh list
            deleteTask.listener.activity.navigateTo(deleteTask.listener.activity.currentDir);
            deleteTask.listener.activity.progressDialog.dismiss();

            if (this.success) {
                // show delete success toast msg;
                Toast.makeText(deleteTask.listener.activity, R.string.del_success, Toast.LENGTH_SHORT).show();
            } else {
                // show delete error toast mg;
                Toast.makeText(deleteTask.listener.activity, R.string.del_failed, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
