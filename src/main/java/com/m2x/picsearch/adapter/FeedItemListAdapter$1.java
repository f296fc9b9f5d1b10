/*
 * Bitmap pre-processor for feed-entry images. Each decoded bitmap goes through Utils.scaleBitmap
 * with 300 by 300 before it is displayed.
 */
package com.m2x.picsearch.adapter;

import android.graphics.Bitmap;

import com.m2x.picsearch.util.Utils;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

class FeedItemListAdapter$1 implements BitmapProcessor {
    final FeedItemListAdapter adapter;

    FeedItemListAdapter$1(FeedItemListAdapter adapter) {
        this.adapter = adapter;
    }

    public Bitmap process(Bitmap bitmap) {
        return Utils.scaleBitmap(bitmap, 300, 300);
    }
}
