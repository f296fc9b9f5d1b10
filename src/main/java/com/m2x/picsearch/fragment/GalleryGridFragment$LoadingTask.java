/*
 * Scans a folder for images off the UI thread and fills the grid fragment's directory.
 * onPreExecute shows the loading indicator and doInBackground delegates to loadImages.
 * onPostExecute delegates to applyResult, which hides the indicator and hands the directory to the
 * adapter.
 */
package com.m2x.picsearch.fragment;

import android.content.Context;
import android.os.AsyncTask;

import com.m2x.picsearch.gallery.ImageFinder;

class GalleryGridFragment$LoadingTask extends AsyncTask<Void,Void,Void> {
  final GalleryGridFragment fragment;
  // taken here, on the UI thread: the fragment may have left its activity when the task runs
  final Context context;

  GalleryGridFragment$LoadingTask(GalleryGridFragment fragment) {
    this.fragment = fragment;
    this.context = fragment.getActivity().getApplicationContext();
  }

  protected Void loadImages(Void[] params) {
    fragment.imageDir.addImages(new ImageFinder(context).listAllImagePaths(fragment.imageDir.getPath()));
    return null;
  }

  protected void applyResult(Void result) {
    super.onPostExecute( result);
    // Skips the UI update when the fragment has left its activity during the scan.
    if (fragment.getActivity() == null) return;
    fragment.hideLoading();
    fragment.adapter.setImageDir(fragment.imageDir);
    fragment.adapter.notifyDataSetChanged();
  }

  protected void onPreExecute() {
    super.onPreExecute();
    fragment.showLoading();
  }

  protected Void doInBackground(Void[] params) {
    return loadImages(params);
  }

  protected void onPostExecute(Void result) {
    applyResult(result);
  }
}
