/*
 * Search callback that turns a result into grid updates: null is treated as a network failure, an
 * empty list ends paging, and anything else is appended.
 */
package com.m2x.picsearch.fragment;

import com.m2x.picsearch.R;
import com.m2x.picsearch.model.ImageData;
import com.m2x.picsearch.network.SearchApiSwitcher;
import com.m2x.picsearch.network.SearchApiSwitcher$SearchResultCallback;

import java.util.ArrayList;

class KeywordSearchFragment$1 implements SearchApiSwitcher$SearchResultCallback {
    final KeywordSearchFragment fragment;

    KeywordSearchFragment$1(KeywordSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(ArrayList<ImageData> images) {
        // appendImages(null) still schedules the return to idle without advancing startIndex, so
        // the failed page can be requested again.
        if (images == null) {
            fragment.appendImages(null);
            fragment.showToast(R.string.no_network);
        } else if (images.size() == 0) {
            fragment.showEmpty();
        } else {
            fragment.appendImages(images);
        }
    }
}
