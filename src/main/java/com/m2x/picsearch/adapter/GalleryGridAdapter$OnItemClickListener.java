/*
 * Receives the directory and adapter position of a tapped image cell.
 */
package com.m2x.picsearch.adapter;

import com.m2x.picsearch.gallery.ImageDir;

public interface GalleryGridAdapter$OnItemClickListener {
    void onItemClick(ImageDir dir, int position);
}
