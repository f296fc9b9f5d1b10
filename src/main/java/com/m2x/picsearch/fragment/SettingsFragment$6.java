/*
 * Clears both image disk caches in the background behind a progress dialog. onPreExecute shows the
 * dialog on the UI thread. doInBackground deletes the primary and secondary loaders' cache
 * directories, skipping any that is null. onPostExecute dismisses the dialog and starts a fresh
 * size count so the hint shows the emptied caches.
 */
package com.m2x.picsearch.fragment;

import android.os.AsyncTask;

import com.m2x.picsearch.R;
import com.m2x.picsearch.core.PrimaryImageLoader;
import com.m2x.picsearch.core.SecondaryImageLoader;
import com.m2x.picsearch.util.Utils;

import java.io.File;

class SettingsFragment$6 extends AsyncTask<Void, Void, Void> {
    final SettingsFragment fragment;

    SettingsFragment$6(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.fragment.showProgressDialog(this.fragment.getString(R.string.txt_clearing_cache));
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // Both directories are read before either is deleted, and each is checked on its own so a
        // null primary directory does not stop the thumbnail cache from being cleared.
        File originStorageDir = PrimaryImageLoader.getShared().getDiskCache().getDirectory();
        File thumbStorageDir = SecondaryImageLoader.getShared().getDiskCache().getDirectory();
        if (originStorageDir != null) {
            Utils.deleteDirectory(originStorageDir);
        }
        if (thumbStorageDir != null) {
            Utils.deleteDirectory(thumbStorageDir);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        this.fragment.dismissProgressDialog();
        this.fragment.updateCacheSize();
    }
}
