/*
 * Receives long presses on grid items, with each item's list index.
 */
package com.m2x.picsearch.adapter;

import com.m2x.picsearch.model.ImageData;

public interface ImageGridAdapter$OnItemLongClickListener {

    void onItemLongClick(ImageData imageData, int position);
}
