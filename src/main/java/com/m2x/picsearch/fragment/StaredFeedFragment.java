/*
 * Lists feed entries with an empty-state view. onCreateView binds the views, then
 * onActivityCreated builds the adapter over an empty list and starts LoadFeedEntryTask. onResume
 * reloads again only when TempStorage holds a stared_feed_changed marker. A long press can delete
 * an entry: this clears the entry's favourite flag through FeedAgent and removes it from the list
 * the adapter shows.
 */
package com.m2x.picsearch.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.m2x.feedsdk.FeedAgent;
import com.m2x.feedsdk.core.FeedEntryDesc;
import com.m2x.picsearch.R;
import com.m2x.picsearch.adapter.FeedItemListAdapter;
import com.m2x.picsearch.util.TempStorage;

import java.util.ArrayList;

public class StaredFeedFragment extends BaseFragment {
    ListView listView;
    View emptyView;

    /**
     * The adapter shares this list, and LoadFeedEntryTask replaces it. deleteFeedEntry removes
     * items from this field, so it must always be the same list the adapter holds.
     */
    ArrayList<FeedEntryDesc> feedEntries;
    FeedItemListAdapter adapter;

    private void initListView() {
        feedEntries = new ArrayList<>();
        adapter = (new FeedItemListAdapter(getActivity())).setEntries(feedEntries);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new StaredFeedFragment$1(this));
        listView.setOnItemLongClickListener(new StaredFeedFragment$2(this));
        (new StaredFeedFragment$LoadFeedEntryTask(this)).execute();
    }

    final void updateEmptyView() {
        // The empty view also shows when the list is null, for example before any list has been
        // assigned.
        if (feedEntries == null || feedEntries.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        if (savedInstanceState != null) {
            // Reads back the list that onSaveInstanceState stored under the same key.
            feedEntries = savedInstanceState.getParcelableArrayList("feed_item_list");
        }
    }

    public void deleteFeedEntry(int position) {
        // position is the adapter row index, and get throws if it is out of range. The favourite
        // flag is cleared through FeedAgent before the entry leaves the local list.
        FeedEntryDesc entry = feedEntries.get(position);
        FeedAgent.setEntryFavourite(entry, false);
        feedEntries.remove(position);
        adapter.notifyDataSetChanged();
        updateEmptyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initListView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_stared_feed, container, false);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // remove both checks for the marker and clears it, so one change causes only one reload.
        if (TempStorage.remove("stared_feed_changed") != null) {
            new StaredFeedFragment$LoadFeedEntryTask(this).execute();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("feed_item_list", feedEntries);
    }
}
