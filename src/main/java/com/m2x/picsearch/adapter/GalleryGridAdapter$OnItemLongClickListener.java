package com.m2x.picsearch.adapter;

import com.m2x.picsearch.gallery.ImageDir;

/**
 * Receives the directory and adapter position of a long-pressed image cell.
 */
public interface GalleryGridAdapter$OnItemLongClickListener {
    void onItemLongClick(ImageDir dir, int position);
}
