/*
 * Long-click handler for one grid image, keeping its ImageData and its index in the item list.
 */
package com.m2x.picsearch.adapter;

import android.view.View;

import com.m2x.picsearch.model.ImageData;

class ImageGridAdapter$3 implements View.OnLongClickListener {

    final ImageGridAdapter adapter;
    final ImageData imageData;
    final int position;

    ImageGridAdapter$3(ImageGridAdapter adapter, ImageData imageData, int position) {
        this.adapter = adapter;
        this.imageData = imageData;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        if (adapter.itemLongClickListener != null) {
            adapter.itemLongClickListener.onItemLongClick(imageData, position);
            // Returns true only when a listener ran, which marks the long click as consumed; with
            // no listener it returns false and leaves the event unconsumed.
            return true;
        }
        return false;
    }
}
