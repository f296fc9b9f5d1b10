/*
 * Reloads the feed entries. doInBackground replaces the fragment's list with
 * FeedAgent.getRecentEntries off the main thread. onPostExecute then gives that new list to the
 * adapter, refreshes the adapter and updates the empty view on the UI thread.
 */
package com.m2x.picsearch.fragment;

import android.os.AsyncTask;

import com.m2x.feedsdk.FeedAgent;

public class StaredFeedFragment$LoadFeedEntryTask extends AsyncTask<Void, Void, Void> {
    final StaredFeedFragment fragment;

    public StaredFeedFragment$LoadFeedEntryTask(StaredFeedFragment staredFeedFragment) {
        this.fragment = staredFeedFragment;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        this.fragment.feedEntries = FeedAgent.getRecentEntries();
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
        // The adapter must be given the new list object, because the field was reassigned and
        // deleteFeedEntry works on that same list.
        this.fragment.adapter.setEntries(this.fragment.feedEntries);
        this.fragment.adapter.notifyDataSetChanged();
        this.fragment.updateEmptyView();
    }
}
