/*
 * Callback for the folder chooser opened from the activity's menu. It stores the chosen folder's
 * absolute path, which onSaveClicked reads as its target, shows the path in display form and logs
 * an analytics event.
 */
package com.m2x.picsearch.activity;

import com.m2x.picsearch.R;
import com.m2x.picsearch.util.UmengUtil;
import com.m2x.picsearch.util.Utils;
import com.m2x.picsearch.widget.FolderSelectorDialog;

import java.io.File;

class FeedFullImageActivity$1 implements FolderSelectorDialog.FolderSelectCallback {
	final FeedFullImageActivity activity;

	FeedFullImageActivity$1(FeedFullImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFolderSelected(File folder) {
		activity.appDb.saveStoragePath(folder.getAbsolutePath());
		activity.showMessage(activity.getString(R.string.saving_folder_changed) + Utils.getDisplayPath(folder.getPath()));
		UmengUtil.trackEvent("change_save_dir");
	}
}
