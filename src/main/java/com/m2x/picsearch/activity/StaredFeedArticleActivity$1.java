/*
 * Background job started by toggleStar: it calls FeedAgent.setEntryFavourite with the entry and the
 * favourite flag as read at run time, after toggleStar has flipped it.
 */
package com.m2x.picsearch.activity;

import com.m2x.feedsdk.FeedAgent;
import com.m2x.feedsdk.core.FeedEntryDesc;

class StaredFeedArticleActivity$1 implements Runnable {
  final StaredFeedArticleActivity activity;
  final FeedEntryDesc entry;

  StaredFeedArticleActivity$1(StaredFeedArticleActivity activity, FeedEntryDesc entry)
  {
    this.activity = activity;
    this.entry = entry;
  }

  @Override
  public void run() {
    FeedAgent.setEntryFavourite(entry, entry.isFavourite());
  }
}
