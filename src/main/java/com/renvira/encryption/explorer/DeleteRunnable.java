/*
 * Deletes a file on a worker thread. It posts a progress step before the delete and a result step
 * after it to the activity's handler, so all UI work runs on that handler's thread.
 */
package com.renvira.encryption.explorer;

import java.io.File;

class DeleteRunnable implements Runnable {
    final ItemActionListener listener;
    private final File file;

    DeleteRunnable(ItemActionListener listener, File file) {
        this.listener = listener;
        this.file = file;
    }

    public void run() {
        try {
            listener.activity.handler.post(new ShowProgressRunnable(this));
            // Posts to one handler run in order, so the dialog is shown before
            // DeleteResultRunnable dismisses it.
            boolean success = listener.activity.deleteFile(file);
            listener.activity.handler.post(new DeleteResultRunnable(this, success));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
