/*
 * Handles the next-wave action: finds the TopicSearchFragment by the tag TopicSearchActivity added
 * it under, calls its loadBannerAd, and records a topic_next_wave event through UmengUtil.
 */
package com.m2x.picsearch.activity;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.m2x.picsearch.fragment.TopicSearchFragment;
import com.m2x.picsearch.util.UmengUtil;

class TopicSearchActivity$1 implements View.OnClickListener {
  final TopicSearchActivity activity;

  TopicSearchActivity$1(TopicSearchActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    FragmentManager fragmentManager = activity.getSupportFragmentManager();
    TopicSearchFragment fragment = (TopicSearchFragment)fragmentManager.findFragmentByTag("topic_search_fragment");
    fragment.loadBannerAd();

    UmengUtil.trackEvent("topic_next_wave");
  }
}
