package com.m2x.picsearch.activity;

import android.support.v4.view.ViewPager;

class FeedFullImageActivity$4 implements ViewPager.OnPageChangeListener {
    FeedFullImageActivity$4(FeedFullImageActivity activity) {
        this.activity = activity;
    }

    final FeedFullImageActivity activity;

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Reached the last page; nothing more is loaded here
        if ((position == activity.pagerAdapter.getCount() - 1) && (positionOffset == 0.0F) && (!activity.loading)) {
        }
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentIndex = position;
        activity.showImage(activity.pagerAdapter.getImage(position));
        // Close to the end of the list; nothing more is loaded here
        if ((position >= activity.pagerAdapter.getCount() - 3) && (!activity.loading)) {
        }
    }
}
