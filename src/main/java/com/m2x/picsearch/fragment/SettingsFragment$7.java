/*
 * Callback for the folder chooser. It saves the chosen folder's absolute path as the storage path
 * in the fragment's database, then refreshes the save-directory hint, which reads that saved path.
 * Finally it records a change_save_dir analytics event.
 */
package com.m2x.picsearch.fragment;

import com.m2x.picsearch.util.UmengUtil;
import com.m2x.picsearch.widget.FolderSelectorDialog.FolderSelectCallback;

import java.io.File;

class SettingsFragment$7 implements FolderSelectCallback {
    final SettingsFragment fragment;

    SettingsFragment$7(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public void onFolderSelected(File selectedFolder) {
        this.fragment.getDatabase().saveStoragePath(selectedFolder.getAbsolutePath());
        this.fragment.updateSaveDirHint();
        UmengUtil.trackEvent("change_save_dir");
    }
}
