/*
 * Click listener for the grid adapter: a footer tap loads the next page only while idle, and an
 * item tap opens the viewer with all of the adapter's items at the tapped position.
 */
package com.m2x.picsearch.fragment;

import com.m2x.picsearch.adapter.ImageGridAdapter;
import com.m2x.picsearch.adapter.ImageGridAdapter$OnItemClickListener;
import com.m2x.picsearch.model.ImageData;

class ImageGridFragment$1 implements ImageGridAdapter$OnItemClickListener {
        final ImageGridFragment fragment;

        ImageGridFragment$1(ImageGridFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onFooterClick() {
            // While loading (1) or after the end (2) the tap is ignored, so taps during a load do
            // not request the page again.
            if (fragment.loadingState == 0) {
                fragment.loadNextPage();
            }
        }

        @Override
        public void onItemClick(ImageData item, int position) {
            fragment.openImage(fragment.adapter.getItems(), position);
        }
}
