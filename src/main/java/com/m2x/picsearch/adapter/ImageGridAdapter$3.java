package com.m2x.picsearch.adapter;

import android.view.View;

import com.m2x.picsearch.model.ImageData;

class ImageGridAdapter$3 implements View.OnLongClickListener {

    final ImageGridAdapter adapter;
    final ImageData imageData;
    final int position;

    ImageGridAdapter$3(ImageGridAdapter gridadapter, ImageData imagedata, int i) {
        adapter = gridadapter;
        imageData = imagedata;
        position = i;
    }

    @Override
    public boolean onLongClick(View view) {
        boolean flag;
        if (adapter.itemLongClickListener != null) {
            adapter.itemLongClickListener.onItemLongClick(imageData, position);
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }
}
