/*
 * Long-press handler for a directory tile; it passes the tile's description and position on to the
 * fragment's showItemMenu.
 */
package com.m2x.picsearch.fragment;

import com.m2x.picsearch.adapter.GalleryDirGridAdapter;
import com.m2x.picsearch.gallery.ImageDirDesc;

class GalleryDirFragment$2 implements GalleryDirGridAdapter.OnItemLongClickListener {

    GalleryDirFragment$2(GalleryDirFragment fragment) {
        this.fragment = fragment;
    }

    final GalleryDirFragment fragment;

    @Override
    public void onItemLongClick(ImageDirDesc imagedirdesc, int i) {
        fragment.showItemMenu(imagedirdesc, i);
    }
}
