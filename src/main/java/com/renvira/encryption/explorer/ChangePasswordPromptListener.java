/*
 * Button handler on the login screen that shows a dialog with the change-password hint. The
 * confirm button opens the change-password screen, and the cancel button only closes the dialog.
 */
package com.renvira.encryption.explorer;

import android.app.AlertDialog;
import android.view.View;

class ChangePasswordPromptListener implements View.OnClickListener{
    final SplashLogin activity;
    
    ChangePasswordPromptListener(SplashLogin activity) {
        this.activity = activity;
    }
    
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        // Both button listeners receive this object, so they reach the login activity through its
        // activity field.
        builder.setPositiveButton(R.string.confirm, new ConfirmChangeListener(this));
        builder.setNegativeButton(R.string.cancel, new CancelPromptListener(this));
        builder.setMessage(this.activity.getString(R.string.change_pass_hit));
        builder.create().show();
        
    }
}
