/*
 * Image-load callbacks for a suggested feed's icon. A small centered loading drawable shows while
 * the request runs, the broken-image drawable on failure, and CENTER_CROP once the loader has set
 * the bitmap.
 */
package com.m2x.picsearch.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.m2x.picsearch.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class FeedSuggestListAdapter$2 implements ImageLoadingListener {
    final FeedSuggestListAdapter adapter;
    final ImageView imageView;

    FeedSuggestListAdapter$2(FeedSuggestListAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    /**
     * Cancel leaves the view as it was, usually still showing the loading drawable.
     */
    public void onLoadingCancelled(String s, View view) {
    }

    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        imageView.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * The failure reason is unused, and the broken-image drawable is shown unscaled.
     */
    public void onLoadingFailed(String s, View view, FailReason failreason) {
        imageView.setScaleType(android.widget.ImageView.ScaleType.CENTER);
        imageView.setImageResource(R.drawable.ic_broken_image);
    }

    public void onLoadingStarted(String s, View view) {
        imageView.setScaleType(android.widget.ImageView.ScaleType.CENTER);
        imageView.setImageResource(R.drawable.ic_image_loading_small);
    }
}
