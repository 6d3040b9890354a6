package com.renvira.encryption.explorer;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

/**
 * Long press on an entry in the file list opens the file menu for that entry.
 */
class FileLongClickListener implements AdapterView.OnItemLongClickListener {
    final FileManagerActivity activity;

    FileLongClickListener(FileManagerActivity activity) {
        this.activity = activity;
    }

    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        try {
            if (activity.fileItems.get(position).getFile() != null) {
                // The File is rebuilt from the current directory and the entry's name; entries
                // whose getFile() is null are skipped.
                File file = new File(activity.currentDir.getAbsolutePath(), activity.fileItems.get(position).getName());
                activity.showFileMenu(activity, file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning true consumes the long press, so no normal click follows it. Errors, such as a
        // position outside fileItems, are printed.
        return true;
    }
}
