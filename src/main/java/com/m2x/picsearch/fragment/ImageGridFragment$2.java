/*
 * Posted by appendImages to put the grid back to idle, updating the footer as well.
 */
package com.m2x.picsearch.fragment;

class ImageGridFragment$2 implements Runnable {
    final ImageGridFragment fragment;

    ImageGridFragment$2(ImageGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.setLoadingState(0);
    }
}
