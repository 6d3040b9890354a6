package com.renvira.encryption.explorer;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

/**
 * Click handler for MainActivity's root list. The first click on an item opens that folder, and
 * while inSubFolder is set, later clicks do nothing.
 */
class FileItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    FileItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {

        // start navige the folder in the adapter

        if (!this.activity.inSubFolder) {
            this.activity.inSubFolder = true;
            // position indexes rootFiles directly, so the adapter must show items in the same
            // order as rootFiles.
            this.activity.selectedFile = (File) this.activity.rootFiles.get(position);
            this.activity.showFolder(this.activity.selectedFile);
        }

    }
}
