/*
 * Progress listener for grid image loads. It shows a centered loading icon while the image is
 * fetched, a centered broken-image icon on failure, and switches to CENTER_CROP once the image
 * arrives. Cancel and progress events change nothing, so a cancelled load leaves whatever the view
 * last showed.
 */
package com.m2x.picsearch.adapter;

import android.widget.ImageView;

import com.m2x.picsearch.R;
import com.m2x.picsearch.core.ImageLoaderWrapper;

class ImageGridAdapter$4 implements ImageLoaderWrapper.ProgressListener {

    final ImageGridAdapter adapter;

    ImageGridAdapter$4(ImageGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadCancelled(ImageView imageView) {

    }

    @Override
    public void onLoadComplete(ImageView imageView) {
        // Crop scales the image to fill the column-sized cell set by the adapter, cutting off
        // whatever overflows.
        imageView.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public void onLoadFailed(ImageView imageView) {
        imageView.setScaleType(android.widget.ImageView.ScaleType.CENTER);
        imageView.setImageResource(R.drawable.ic_broken_image);
    }

    @Override
    public void onLoadStart(ImageView imageView) {
        imageView.setScaleType(android.widget.ImageView.ScaleType.CENTER);
        imageView.setImageResource(R.drawable.ic_image_loading);
    }

    @Override
    public void onProgress(ImageView imageView, int current, int total) {

    }
}
