/*
 * Keeps currentIndex and the displayed image in step with the pager, and asks for the next batch
 * of 30 images when the user nears the end.
 */
package com.m2x.picsearch.activity;

import android.support.v4.view.ViewPager;

class FullImageActivity$4 implements ViewPager.OnPageChangeListener {
    final FullImageActivity activity;

    FullImageActivity$4(FullImageActivity activity) {
        this.activity = activity;
    }

    /**
     * Coming to rest exactly on the last page (offset 0) also requests a batch, unless one is
     * already loading.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (position == this.activity.pagerAdapter.getCount() - 1 && positionOffset == 0.0f && !this.activity.loading) {
            this.activity.loadMore(this.activity.startIndex, 30);
        }
    }

    /**
     * Per-page info is updated here only for selections made after the listener is attached.
     */
    @Override
    public void onPageSelected(int position) {
        this.activity.currentIndex = position;
        this.activity.setCurrentImage(this.activity.pagerAdapter.getImage(position));
        // With 20 images, selecting page 17 or later starts a load, and the loading flag stops
        // duplicate requests until appendImages clears it.
        if (position >= this.activity.pagerAdapter.getCount() - 3 && !this.activity.loading) {
            this.activity.loadMore(this.activity.startIndex, 30);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
