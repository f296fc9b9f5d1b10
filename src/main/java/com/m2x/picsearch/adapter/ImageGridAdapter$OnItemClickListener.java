/*
 * Receives footer taps and item taps from ImageGridAdapter.
 */
package com.m2x.picsearch.adapter;

import com.m2x.picsearch.model.ImageData;

public interface ImageGridAdapter$OnItemClickListener {

    void onFooterClick();
    void onItemClick(ImageData imageData, int position);
}
