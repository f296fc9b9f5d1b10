/*
 * Forwards a click on the bound view to the activity's openInBrowser; DebouncingOnClickListener
 * filters quick repeat clicks before doClick runs.
 */
package com.m2x.picsearch.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class StaredFeedArticleActivity$$ViewInjector$3 extends DebouncingOnClickListener {
  final StaredFeedArticleActivity$$ViewInjector injector;
  final StaredFeedArticleActivity target;

  StaredFeedArticleActivity$$ViewInjector$3(StaredFeedArticleActivity$$ViewInjector injector, StaredFeedArticleActivity target)
  {
    this.injector = injector;
    this.target = target;
  }

  @Override
  public void doClick(View view)
  {
    this.target.openInBrowser();
  }
}
