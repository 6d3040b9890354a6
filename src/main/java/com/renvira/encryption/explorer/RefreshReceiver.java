package com.renvira.encryption.explorer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcast receiver that redraws the open folder in MainActivity when one is shown; at the root
 * list it does nothing.
 */
class RefreshReceiver extends BroadcastReceiver {
    final MainActivity activity;

    RefreshReceiver(MainActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        if (this.activity.inSubFolder && this.activity.selectedFile != null) {
            this.activity.showFolder(this.activity.selectedFile);
        }
    }

}
