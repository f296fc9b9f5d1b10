/*
 * Measures the two image disk caches off the main thread and shows the total in the clear-cache
 * hint. doInBackground adds the folder sizes of the primary and secondary loaders' cache
 * directories, skipping any directory that is null or does not exist. onPostExecute writes the
 * result on the UI thread.
 */
package com.m2x.picsearch.fragment;

import android.os.AsyncTask;

import com.m2x.picsearch.core.PrimaryImageLoader;
import com.m2x.picsearch.core.SecondaryImageLoader;
import com.m2x.picsearch.util.Utils;

import java.io.File;

class SettingsFragment$10 extends AsyncTask<Void, Void, Long> {
    final SettingsFragment fragment;

    SettingsFragment$10(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    protected Long doInBackground(Void... voids) {
        long size = 0;
        File originStorageDir = PrimaryImageLoader.getShared().getDiskCache().getDirectory();
        if (originStorageDir != null && originStorageDir.exists()) {
            size = Utils.getFolderSize(originStorageDir);
        }
        File thumbStorageDir = SecondaryImageLoader.getShared().getDiskCache().getDirectory();
        if (thumbStorageDir != null && thumbStorageDir.exists()) {
            return Utils.getFolderSize(thumbStorageDir) + size;
        }
        return size;
    }

    @Override
    protected void onPostExecute(Long size) {
        super.onPostExecute(size);
        // Bytes are divided by 1048576 to give megabytes shown with two decimals; for example,
        // 3145728 bytes displays as (3.00 MB).
        this.fragment.clearCacheHintView.setText(String.format("(%.2f MB)", size / 1048576.0f));
    }
}
