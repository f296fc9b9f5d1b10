/*
 * Deletes one directory off the main thread. A progress dialog opens first, then doInBackground
 * calls the fragment's removeDir for the entry at the given position. onPostExecute closes the
 * dialog, drops the entry from the list and the adapter, and refreshes the empty view.
 */
package com.m2x.picsearch.fragment;

import android.os.AsyncTask;

import com.m2x.picsearch.gallery.ImageDirDesc;

class GalleryDirFragment$4 extends AsyncTask<Void, Void, Void> {

    GalleryDirFragment$4(GalleryDirFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }
    final GalleryDirFragment fragment;
    final int position;


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        fragment.showProgressDialog(null);
    }

    @Override
    protected Void doInBackground(Void... aVoid) {
        ImageDirDesc dir = fragment.imageDirDescs.get(position);
        fragment.removeDir(dir);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        fragment.dismissProgressDialog();

        fragment.imageDirDescs.remove(position);
        fragment.adapter.removeDir(position);
        fragment.adapter.notifyItemRemoved(position);
        // Items after the removed one shift down by one, so their positions are rebound.
        fragment.adapter.notifyItemRangeChanged(position, fragment.adapter.getItemCount());
        fragment.updateEmptyView();
    }
}
