package com.m2x.picsearch.adapter;

import android.view.View;

import com.m2x.picsearch.model.ImageData;

class ImageGridAdapter$2 implements View.OnClickListener {

    final ImageGridAdapter adapter;
    final ImageData imageData;
    final int position;

    ImageGridAdapter$2(ImageGridAdapter gridadapter, ImageData imagedata, int i) {
        adapter = gridadapter;
        imageData = imagedata;
        position = i;
    }

    @Override
    public void onClick(View view) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(imageData, position);
        }
    }
}
