/*
 * Click handler for one grid image. It keeps the item's ImageData and its index in the item list,
 * not its adapter position. It passes both to whatever click listener the adapter holds at the
 * moment of the click.
 */
package com.m2x.picsearch.adapter;

import android.view.View;

import com.m2x.picsearch.model.ImageData;

class ImageGridAdapter$2 implements View.OnClickListener {

    final ImageGridAdapter adapter;
    final ImageData imageData;
    final int position;

    ImageGridAdapter$2(ImageGridAdapter adapter, ImageData imageData, int position) {
        this.adapter = adapter;
        this.imageData = imageData;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(imageData, position);
        }
    }
}
