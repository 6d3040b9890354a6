/*
 * Dialog button handler that only dismisses the dialog it was clicked in; the stored About
 * reference is not read here.
 */
package com.renvira.encryption.explorer;

import android.content.DialogInterface;

class AboutDismissListener implements DialogInterface.OnClickListener {
	final About about;

	AboutDismissListener(About about) {
		this.about = about;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
