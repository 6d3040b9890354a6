/*
 * Runnable that shows a long toast reporting that the scan has finished; it touches the UI, so it
 * must run on the main thread.
 */
package com.renvira.encryption.explorer;

import android.widget.Toast;

class ScanFinishRunnable implements Runnable {
    final MainActivity activity;

    ScanFinishRunnable(MainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        Toast.makeText(activity, R.string.msg_scan_finish, Toast.LENGTH_LONG).show();
    }
}
