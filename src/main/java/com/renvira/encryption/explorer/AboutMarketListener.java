/*
 * Dialog button handler that closes the dialog, then opens the store page for this app, built as a
 * market details URI from About's package name.
 */
package com.renvira.encryption.explorer;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class AboutMarketListener implements DialogInterface.OnClickListener {
    final About about;

    AboutMarketListener(About about) {
        this.about = about;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        if (dialog != null) {
            dialog.dismiss();
        }
        try {
            Uri uri = Uri.parse("market://details?id=" + about.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets the view intent start in its own task; any exception while building or
            // starting the intent lands in the catch below and is ignored.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            about.startActivity(intent);
        } catch (Exception e) {
            // ignore
        }
    }
}
