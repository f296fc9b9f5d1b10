/*
 * Click handler for a directory tile: it opens GalleryGridActivity for the tile's path with
 * request code 4096, which GalleryDirFragment's onActivityResult checks before reading the updated
 * directory from TempStorage.
 */
package com.m2x.picsearch.fragment;

import android.content.Intent;

import com.m2x.picsearch.activity.GalleryGridActivity;
import com.m2x.picsearch.adapter.GalleryDirGridAdapter;
import com.m2x.picsearch.gallery.ImageDirDesc;

class GalleryDirFragment$1 implements GalleryDirGridAdapter.OnItemClickListener {

    GalleryDirFragment$1(GalleryDirFragment fragment) {
        this.fragment = fragment;
    }

    final GalleryDirFragment fragment;

    @Override
    public void onItemClick(ImageDirDesc imagedirdesc, int i) {
        Intent intent = new Intent(fragment.getActivity(),
                GalleryGridActivity.class);
        intent.putExtra("path", imagedirdesc.path);
        fragment.startActivityForResult(intent, 4096);
    }
}
