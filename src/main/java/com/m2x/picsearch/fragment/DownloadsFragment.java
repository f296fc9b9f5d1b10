/*
 * Lists folders of images found under the app's storage path and lets the user delete one. Loading
 * runs on an AsyncTask. It shows the loading state first and scans directories in the background.
 * It then hands the list to the GalleryDirFragment base through setDirs.
 */
package com.m2x.picsearch.fragment;

import android.os.AsyncTask;

import com.m2x.picsearch.core.Config;
import com.m2x.picsearch.gallery.ImageDirDesc;
import com.m2x.picsearch.gallery.ImageFinder;
import com.m2x.picsearch.util.Utils;

import java.io.File;
import java.util.ArrayList;

public class DownloadsFragment extends GalleryDirFragment {
    @Override
    protected void loadData() {
        // From Honeycomb on, execute() runs tasks one at a time on a shared serial executor. The
        // thread-pool executor lets this scan run alongside other tasks.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            new LoadingTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new LoadingTask(this).execute();
        }
    }

    @Override
    protected void removeDir(ImageDirDesc dirDesc) {
        // Utils.deleteDirectory runs before the directory itself is deleted. File.delete only
        // removes an empty directory, and its boolean result is ignored here.
        File dirFile = new File(dirDesc.path);
        Utils.deleteDirectory(dirFile);
        dirFile.delete();
    }

    /**
     * Static, so the task holds only the explicit fragment reference and not a hidden
     * outer-instance reference.
     */
    private static class LoadingTask extends AsyncTask<Void, Void, ArrayList<ImageDirDesc>>{
        final DownloadsFragment fragment;
        LoadingTask(DownloadsFragment fragment){
            this.fragment = fragment;
        }
        protected ArrayList<ImageDirDesc> loadImageDirs(Void... params) {
            ImageFinder imageFinder = new ImageFinder(fragment.getActivity().getApplicationContext());
            // Scans Config.getStoragePath() for image directories; this runs on the worker thread.
            return imageFinder.findImageDirs(Config.getStoragePath());
        }
        @Override
        protected void onPreExecute(){
            super.onPreExecute();
            fragment.showLoading();
        }
        @Override
        protected ArrayList<ImageDirDesc> doInBackground(Void... params) {
            return loadImageDirs(params);
        }
        /**
         * Runs on the UI thread via onPostExecute. Ends the loading state before the list is
         * handed over.
         */
        protected void onImageDirsLoaded(ArrayList<ImageDirDesc> dirs){
            super.onPostExecute(dirs);
            fragment.hideLoading();
            fragment.setDirs(dirs);
        }
        @Override
        protected void onPostExecute(ArrayList<ImageDirDesc> dirs) {
            onImageDirsLoaded(dirs);
        }
    }
}
