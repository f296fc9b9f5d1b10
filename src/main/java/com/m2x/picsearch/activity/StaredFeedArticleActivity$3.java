/*
 * Keeps the activity in step with the swiped page: on selection it stores the position, refreshes
 * the star button for that entry and marks it read, while the scroll callbacks do nothing.
 */
package com.m2x.picsearch.activity;

import android.support.v4.view.ViewPager;

class StaredFeedArticleActivity$3 implements ViewPager.OnPageChangeListener {
  final StaredFeedArticleActivity activity;

  StaredFeedArticleActivity$3(StaredFeedArticleActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(int position) {
    // Set first, because refreshStarState's argument and markEntryRead both read currentIndex.
    activity.currentIndex = position;

    StaredFeedArticleActivity.refreshStarState(activity, activity.feedEntries.get(activity.currentIndex));

    activity.markEntryRead();
  }
}
