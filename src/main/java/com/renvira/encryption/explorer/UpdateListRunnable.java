package com.renvira.encryption.explorer;

import android.view.View;

import java.util.List;

/**
 * Delivers a scanned file list to MainActivity on the UI thread. It always stores the list as
 * rootFiles, but it only redraws the adapter, empty view and progress view while the root list is
 * shown.
 */
class UpdateListRunnable implements Runnable {
	final MainActivity activity;
	private final List files;

	UpdateListRunnable(MainActivity activity, List files) {
		this.activity = activity;
		this.files = files;
	}

	public void run() {
		activity.rootFiles = files;

		if (!activity.inSubFolder) {
			activity.adapter.setItems(activity.toFileItems(activity.rootFiles));
			activity.adapter.notifyDataSetChanged();

			// The empty view is made visible for an empty list; this method never hides it when
			// the list is non-empty.
			if (activity.rootFiles.size() == 0) {
				activity.emptyLayout.setVisibility(View.VISIBLE);
			}

			if (activity.progressLayout.getVisibility() == View.VISIBLE) {
				activity.progressLayout.setVisibility(View.INVISIBLE);
			}
		}

	}
}
