package com.renvira.encryption.explorer;

import com.kk.scan.FileTypes;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;

/**
 * FileFilter used as a collector: each file whose extension FileTypes.isSecFile accepts is added
 * to the shared list. accept returns false every time, so listFiles itself returns no entries.
 */
class MediaFileFilter implements FileFilter {
    private final ArrayList collected;
    final MainActivity activity;

    MediaFileFilter(MainActivity activity, ArrayList collected) {
        this.activity = activity;
        this.collected = collected;
    }

    // collects matching files into the list instead of accepting them
    public boolean accept(final File fl) {
        String name = fl.getName();
        int idx = name.lastIndexOf('.');

        if (idx != -1) {
            // ext includes the dot and only the last suffix, so "a.tar.sec" gives ".sec". Names
            // without a dot are never collected, and the directory branch is empty, so nothing
            // recurses here.
            String ext = name.substring(idx);

            if (FileTypes.isSecFile(ext)) {
                this.collected.add(fl);
            }

        } else if (fl.isDirectory()) {
        }
        return false;
    }
}
