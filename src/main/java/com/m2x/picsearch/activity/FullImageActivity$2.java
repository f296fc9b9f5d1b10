/*
 * Runs one slideshow step on the activity's handler and reschedules itself while the slideshow
 * continues.
 */
package com.m2x.picsearch.activity;

import com.m2x.picsearch.core.Config;

class FullImageActivity$2 implements Runnable {
    final FullImageActivity activity;

    FullImageActivity$2(FullImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // It advances only while the slideshow runs and a later page exists. With 10 pages, a step
        // at index 8 moves to 9 and reschedules, and the next step at 9 stops the slideshow.
        if (this.activity.slideshowRunning && this.activity.currentIndex < this.activity.pagerAdapter.getCount() - 1) {
            // The pre-increment updates currentIndex before the pager moves to it.
            this.activity.viewPager.setCurrentItem(++this.activity.currentIndex);
            this.activity.handler.postDelayed(this.activity.slideshowTask, Config.getInterval());
            return;
        }
        this.activity.stopSlideshow();
    }
}
