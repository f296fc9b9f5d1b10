/*
 * Lets the user walk the directory tree through a chain of list dialogs. Each browse lists a
 * folder's visible subfolders, sorted, with ".." first when there is a parent. Tapping an entry
 * closes that dialog and browses into the entry. The choose button hands the shown folder to the
 * callback. build returns the same object, so setup can be chained before show.
 */
package com.m2x.picsearch.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.m2x.picsearch.R;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 选择目录：从起始目录开始逐级浏览，确认后交回当前目录
 */
public class FolderSelectorDialog {
    private FolderSelectCallback callback;

    public interface FolderSelectCallback {
        void onFolderSelected(File folder);
    }

    public FolderSelectorDialog setCallback(FolderSelectCallback callback) {
        this.callback = callback;
        return this;
    }

    public FolderSelectorDialog build() {
        return this;
    }

    public void show(Activity activity, String startPath) {
        browse(activity, new File(startPath));
    }

    final void browse(final Activity activity, final File folder) {
        // Only directories that aren't hidden are listed; plain files never appear.
        File[] children = folder.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.isDirectory() && !file.isHidden();
            }
        });
        // listFiles gives null when the path can't be listed, as for a missing folder; an empty
        // array still lets the dialog show ".." and its buttons.
        if (children == null) {
            children = new File[0];
        }
        // Files compare by path, and here all share one parent, so they sort by name; on Unix the
        // order is case-sensitive, with uppercase first.
        Arrays.sort(children);
        final ArrayList<File> entries = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        // entries and names are filled in step, so the tapped index maps to entries.get(which). At
        // the root there is no parent, so no ".." appears.
        if (folder.getParentFile() != null) {
            entries.add(folder.getParentFile());
            names.add("..");
        }
        for (File child : children) {
            entries.add(child);
            names.add(child.getName());
        }
        new AlertDialog.Builder(activity)
                .setTitle(folder.getAbsolutePath())
                .setItems(names.toArray(new String[names.size()]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A tap on a list item closes the current dialog, so each level replaces
                        // the last rather than stacking.
                        browse(activity, entries.get(which));
                    }
                })
                .setPositiveButton(R.string.choose_folder, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no callback set, choose only closes the dialog.
                        if (callback != null) {
                            callback.onFolderSelected(folder);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
