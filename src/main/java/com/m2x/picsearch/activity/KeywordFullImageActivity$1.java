/*
 * Delivers one page of keyword search results to the full image viewer. A null or empty result
 * still calls appendImages(null), which clears loading without moving startIndex, and then tells
 * the user no more images exist.
 */
package com.m2x.picsearch.activity;

import com.m2x.picsearch.R;
import com.m2x.picsearch.model.ImageData;
import com.m2x.picsearch.network.SearchApiSwitcher;
import com.m2x.picsearch.network.SearchApiSwitcher$SearchResultCallback;

import java.util.ArrayList;

class KeywordFullImageActivity$1 implements SearchApiSwitcher$SearchResultCallback {
    final KeywordFullImageActivity activity;

    KeywordFullImageActivity$1(KeywordFullImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ArrayList<ImageData> images) {
        // Both null and an empty list count as the end of the results.
        if (images == null || images.size() == 0) {
            this.activity.appendImages(null);
            this.activity.showMessage(this.activity.getString(R.string.no_more_images));
            return;
        }
        this.activity.appendImages(images);
    }
}
