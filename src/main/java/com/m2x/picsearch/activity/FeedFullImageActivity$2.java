/*
 * Slideshow step: while the flag is set and the page is not the last, it advances one page and
 * reposts itself after the configured interval; otherwise it stops the slideshow. With 5 images at
 * index 3 it moves to 4, and the next run stops.
 */
package com.m2x.picsearch.activity;

import com.m2x.picsearch.core.Config;

class FeedFullImageActivity$2 implements Runnable {
    final FeedFullImageActivity activity;

    FeedFullImageActivity$2(FeedFullImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if ((activity.slideshowRunning) && (activity.currentIndex < activity.pagerAdapter.getCount() - 1)) {
            activity.viewPager.setCurrentItem(++activity.currentIndex);
            activity.handler.postDelayed(activity.slideshowRunnable, Config.getInterval());
            return;
        }
        activity.stopSlideshow();
    }
}
