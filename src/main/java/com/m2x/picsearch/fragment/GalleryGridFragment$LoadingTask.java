package com.m2x.picsearch.fragment;

import android.os.AsyncTask;

import com.m2x.picsearch.gallery.ImageFinder;

class GalleryGridFragment$LoadingTask extends AsyncTask<Void,Void,Void> {
  final GalleryGridFragment fragment;

  GalleryGridFragment$LoadingTask(GalleryGridFragment fragment) {
    this.fragment = fragment;
  }

  protected Void loadImages(Void[] params) {
    fragment.imageDir.addImages(new ImageFinder(fragment.getActivity().getApplicationContext()).listAllImagePaths(fragment.imageDir.getPath()));
    return null;
  }

  protected void applyResult(Void result) {
    super.onPostExecute( result);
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
