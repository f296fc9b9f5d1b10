/*
 * Loads the recent entries from FeedAgent in the background, between showLoading and hideLoading.
 * Back on the UI thread it builds the pager and sets the star button for the current entry.
 */
package com.m2x.picsearch.activity;

import android.os.AsyncTask;

import com.m2x.feedsdk.FeedAgent;

class StaredFeedArticleActivity$LoadFeedEntryTask extends AsyncTask<Void, Void, Void> {
  final StaredFeedArticleActivity activity;

  StaredFeedArticleActivity$LoadFeedEntryTask(StaredFeedArticleActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onPreExecute()
  {
    super.onPreExecute();
    activity.showLoading();
  }

  @Override
  protected Void doInBackground(Void... params)
  {
    activity.feedEntries = FeedAgent.getRecentEntries();
    return null;
  }

  @Override
  public void onPostExecute(Void aVoid)
  {
    super.onPostExecute(aVoid);
    activity.hideLoading();

    // An index past the end is pulled back to the last entry: 7 with 5 entries becomes 4.
    if (activity.currentIndex >= activity.feedEntries.size()) {
      activity.currentIndex = (activity.feedEntries.size() - 1);
    }
    activity.setupPager();

    StaredFeedArticleActivity.refreshStarState(activity, activity.feedEntries.get(activity.currentIndex));
  }
}
