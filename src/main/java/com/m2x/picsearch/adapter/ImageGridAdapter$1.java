/*
 * Forwards a tap on the grid footer to the adapter's click listener, which is read at tap time;
 * nothing happens if none is set.
 */
package com.m2x.picsearch.adapter;

import android.view.View;

class ImageGridAdapter$1 implements View.OnClickListener {

    final ImageGridAdapter adapter;

    ImageGridAdapter$1(ImageGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onFooterClick();
        }
    }
}
