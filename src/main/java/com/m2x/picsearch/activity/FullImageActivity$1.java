/*
 * Receives the folder picked in the storage selector dialog, stores its absolute path through
 * appDb as the save location, shows the new folder in display form and logs a tracking event.
 */
package com.m2x.picsearch.activity;

import com.m2x.picsearch.R;
import com.m2x.picsearch.util.UmengUtil;
import com.m2x.picsearch.util.Utils;
import com.m2x.picsearch.widget.FolderSelectorDialog;

import java.io.File;

class FullImageActivity$1 implements FolderSelectorDialog.FolderSelectCallback {
    final FullImageActivity activity;

    FullImageActivity$1(FullImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFolderSelected(File folder) {
        // saveImage reads this stored path first and uses Config.getStoragePath only when no path
        // is stored.
        this.activity.appDb.saveStoragePath(folder.getAbsolutePath());
        this.activity.showMessage(this.activity.getString(R.string.saving_folder_changed) + Utils.getDisplayPath(folder.getPath()));
        UmengUtil.trackEvent("change_save_dir");
    }
}
