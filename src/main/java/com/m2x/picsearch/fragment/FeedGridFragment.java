/*
 * Shows subscribed feeds in a pull-to-refresh grid. The feeds list and its adapter are shared by
 * every handler. Tapping a feed opens its entries, and the slot just past the last feed opens
 * subscription. A long press can delete a feed, and pulling updates all feeds. Feeds added
 * elsewhere arrive as FeedAdded events and are appended.
 */
package com.m2x.picsearch.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.m2x.feedsdk.FeedAgent;
import com.m2x.feedsdk.core.FeedDesc;
import com.m2x.feedsdk.interfaces.UpdateFeedCallback;
import com.m2x.picsearch.R;
import com.m2x.picsearch.activity.FeedItemListActivity;
import com.m2x.picsearch.activity.FeedSubscribeActivity;
import com.m2x.picsearch.adapter.FeedGridAdapter;
import com.m2x.picsearch.model.Event;
import com.m2x.picsearch.util.UmengEvents;
import com.m2x.picsearch.util.UmengUtil;
import com.m2x.picsearch.widget.DialogUtil;

import java.util.ArrayList;

public class FeedGridFragment extends BaseFragment {
    // Bound by FeedGridFragment$$ViewInjector.
    protected PullToRefreshGridView gridView;

    /**
     * Created once and reused. The feeds list is the adapter's data, so changes to it need
     * notifyDataSetChanged.
     */
    FeedGridAdapter adapter;
    ArrayList<FeedDesc> feeds;

    /**
     * entryCount > 0 means the update brought entries. That feed is then set to disabled in the
     * local list; a tap sets it enabled again. The refresh indicator is ended whether or not
     * anything changed.
     */
    UpdateFeedCallback feedUpdateCallback = new UpdateFeedCallback() {
        @Override
        public void onUpdateFinished(boolean state, long feedId, int entryCount) {
            if (entryCount > 0) {
                updateFeedFlag(feedId, false);
                adapter.notifyDataSetChanged();
            }
            gridView.onRefreshComplete();
        }
    };

    public static FeedGridFragment newInstance() {
        FeedGridFragment fragment = new FeedGridFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed_grid, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    /**
     * Changes only the first feed with a matching id; an unknown id changes nothing.
     */
    private void updateFeedFlag(long feedId, boolean enableState) {
        for (FeedDesc feed : feeds) {
            if (feed.getId() == feedId) {
                feed.setEnabled(enableState);
                break;
            }
        }
    }

    /**
     * feeds and adapter are built only when null, so a re-created view keeps the same list. Runs
     * from onActivityCreated, after the views are bound.
     */
    private void initView() {
        if (feeds == null) {
            feeds = FeedAgent.getFeeds();
        }
        if (adapter == null) {
            adapter = new FeedGridAdapter()
                    .setDescs(feeds);
        }
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to feeds.size() is one past the last feed, and tapping it opens
                // the subscribe screen.
                if (position == feeds.size()) {
                    startActivity(new Intent(getActivity(), FeedSubscribeActivity.class));
                    return;
                }
                // Marks the feed enabled both locally and through FeedAgent before opening its
                // entry list.
                feeds.get(position).setEnabled(true);
                adapter.notifyDataSetChanged();
                FeedAgent.setFeedEnabled(feeds.get(position).getId(), true);
                UmengUtil.trackEvent(new UmengEvents.ViewFeedsEvent(feeds.get(position).getName()));
                Intent intent = new Intent(getActivity(), FeedItemListActivity.class);
                intent.putExtra("feed_desc", feeds.get(position));
                startActivity(intent);
            }
        });
        gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
            @Override
            public void onRefresh(PullToRefreshBase<GridView> refreshView) {
                FeedAgent.updateAllFeeds(feedUpdateCallback);
            }
        });
        gridView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Returning false for the slot past the last feed leaves the long press unhandled
                // there, so it offers no delete menu.
                if (position == feeds.size()) return false;
                DialogUtil.showMenuDialog(getActivity(), R.menu.menu_delete, new DialogUtil.OnMenuItemSelectedListener() {
                    @Override
                    public void onMenuItemSelected(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.action_delete:
                                deleteFeed(position);
                                break;
                        }
                    }
                });
                return true;
            }
        });
    }

    /**
     * The feed is removed from the store on the worker thread. The entry at the same index is then
     * removed from the list on the UI thread, between showLoading and hideLoading.
     */
    private void deleteFeed(final int position) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                showLoading();
            }

            @Override
            protected Void doInBackground(Void... params) {
                FeedAgent.removeFeed(feeds.get(position).getId());
                return null;
            }

            @Override
            public void onPostExecute(Void _void) {
                super.onPostExecute(_void);
                hideLoading();
                // remove(int) removes by index, so position must still point at the same feed.
                feeds.remove(position);
                adapter.notifyDataSetChanged();
            }
        }.execute();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    public void onEvent(Event.Base event) {
        super.onEvent(event);
        if (event instanceof Event.FeedAdded) {
            // Looks up the new feed by id and appends it to the end of the shared list.
            feeds.add(FeedAgent.getFeed(((Event.FeedAdded) event).feedId));
            adapter.notifyDataSetChanged();
        }
    }
}
