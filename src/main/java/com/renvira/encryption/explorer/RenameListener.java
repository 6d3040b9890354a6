package com.renvira.encryption.explorer;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

/**
 * OK button of the rename dialog. It takes the typed name, appends the kept suffix, renames the
 * file inside the current directory, then refreshes the listing or shows a failure toast.
 */
class RenameListener implements DialogInterface.OnClickListener {
    final FileManagerActivity activity;
    private final EditText nameField;
    private final File file;
    private final String suffix;
    private final Context context;

    RenameListener(FileManagerActivity activity, EditText nameField, File file, String suffix, Context context) {
        this.activity = activity;
        this.nameField = nameField;
        this.file = file;
        this.suffix = suffix;
        this.context = context;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        if (dialog != null) {
            dialog.dismiss();
        }
        Editable editable = nameField.getEditableText();
        boolean renamed = false;
        if (editable != null) {
            String name = editable.toString();
            // Empty input leaves renamed false, which leads to the failure toast. For example,
            // typing "notes" with the suffix ".sec" targets currentDir/notes.sec.
            if (name.length() > 0) {
                // The target is built in currentDir, not in the file's own parent, so the file has
                // to be in the directory being shown.
                renamed = this.activity.renameFile(file, new File(activity.currentDir, name + suffix));
            }
        }

        if (!renamed) {
            // The failure toast uses the context passed to the constructor, while success reloads
            // currentDir so the new name appears.
            Toast.makeText(context, R.string.rename_failed, Toast.LENGTH_SHORT).show();
        } else {
            // refresh
            this.activity.navigateTo(this.activity.currentDir);
        }
    }
}
