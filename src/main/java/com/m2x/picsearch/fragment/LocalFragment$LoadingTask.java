/*
 * Background scan for image directories on the device: the loading indicator is shown before it
 * starts, ImageFinder runs off the UI thread, and the result goes to the fragment on the UI
 * thread.
 */
package com.m2x.picsearch.fragment;

import android.content.Context;
import android.os.AsyncTask;

import com.m2x.picsearch.gallery.ImageDirDesc;
import com.m2x.picsearch.gallery.ImageFinder;

import java.util.ArrayList;

class LocalFragment$LoadingTask extends AsyncTask<Void, Integer, ArrayList<ImageDirDesc>> {
    final LocalFragment fragment;
    // taken here, on the UI thread: the fragment may have left its activity when the scan runs
    final Context context;

    LocalFragment$LoadingTask(LocalFragment fragment) {
        this.fragment = fragment;
        // getActivity() must be non-null here, so the task can only be created while the fragment
        // is attached.
        this.context = fragment.getActivity().getApplicationContext();
    }

    protected ArrayList<ImageDirDesc> findImages(Void dirs[]) {
        return (new ImageFinder(context)).getImageDirs();
    }

    protected void onLoaded(ArrayList<ImageDirDesc> dirs) {
        super.onPostExecute(dirs);
        // If the fragment has left its activity in the meantime, the result is dropped and no
        // views are touched.
        if (fragment.getActivity() == null) return;
        fragment.hideLoading();
        fragment.setDirs(dirs);
    }

    @Override
    protected ArrayList<ImageDirDesc> doInBackground(Void dirs[]) {
        return findImages(dirs);
    }

    @Override
    protected void onPostExecute(ArrayList<ImageDirDesc> dirs) {
        onLoaded(dirs);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        fragment.showLoading();
    }
}
