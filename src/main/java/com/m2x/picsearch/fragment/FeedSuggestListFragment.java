/*
 * Lists suggested feeds from a FeedConfig that is cached in the app database and refetched from
 * the server once it is older than its own updateInterval. Tapping a suggestion subscribes to it
 * directly through FeedAgent.addFeed, posts FeedAdded on the default EventBus and marks the row
 * selected. Rows for URLs that are already subscribed start selected.
 */
package com.m2x.picsearch.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.m2x.feedsdk.FeedAgent;
import com.m2x.feedsdk.core.FeedDesc;
import com.m2x.picsearch.R;
import com.m2x.picsearch.adapter.FeedSuggestListAdapter;
import com.m2x.picsearch.adapter.FeedSuggestListAdapter$OnItemClickedListener;
import com.m2x.picsearch.model.Event;
import com.m2x.picsearch.model.FeedConfig;
import com.m2x.picsearch.network.PicSearchApi;
import com.m2x.picsearch.util.Utils;
import com.pnikosis.materialishprogress.ProgressWheel;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;

public class FeedSuggestListFragment extends BaseFragment {

    ListView mListView;

    FeedSuggestListAdapter adapter;

    ProgressWheel mProgressWheel;
    
    /**
     * Config most recently loaded from the database or the server.
     */
    FeedConfig config;

    private void loadConfig() {
        config = getDatabase().getFeedConfig();
        // Age of the cached config in seconds, taken from the stored fetch time.
        long staledSeconds = (System.currentTimeMillis() - getDatabase().getFeedConfigFetchTime()) / 1000;
        mProgressWheel.setVisibility(View.VISIBLE);
        
        // A cached config is shown at once and refetched only when its age reaches updateInterval.
        // With an interval of 3600, a config fetched 600 s ago is kept, while one fetched 4000 s
        // ago is refreshed as the cached list stays visible. With no cache, the wheel stays
        // visible until the fetch answers.
        if (config != null) {
            showConfig(config);
            mProgressWheel.setVisibility(View.GONE);
            if (config.updateInterval > staledSeconds) {
                return;
            } 
        }

        // 更新本地的数据
        api.fetchFeedConfig(new PicSearchApi.ApiCallback() {
            @Override
            public void onResult(String result) {
                mProgressWheel.setVisibility(View.GONE);
                
                // A result that does not parse as FeedConfig leaves config null and shows a toast.
                // A parsed one is stored with a new fetch time and shown.
                config = Utils.fromJson(result, FeedConfig.class);
                if (config == null) {
                    showToast(R.string.suggest_config_load_failed);
                } else {
                    getDatabase().saveFeedConfig(config);
                    getDatabase().saveFeedConfigFetchTime();
                    showConfig(config);
                }
            }
        });

    }

    /**
     * Reuses the adapter when it exists and only swaps its items. The first call builds it with
     * the subscribed URLs as selected keys and the click listener, then attaches it to mListView.
     */
    private void showConfig(FeedConfig config) {
        if (adapter != null) {
            adapter.setItems(config.items);
            adapter.notifyDataSetChanged();
        } else {
            adapter = new FeedSuggestListAdapter()
                    .setItems(config.items)
                    .setSelectedKeys(collectSubscribedUrls())
                    .setOnItemClickedListener(new FeedSuggestListAdapter$OnItemClickedListener() {
                        @Override
                        public void onItemClicked(int position, FeedConfig.Item item) {
                            if (FeedAgent.hasFeed(item.url)) {
                                showToast(R.string.feed_already_subscribed);
                            } else {
                                // A return of -1 is treated as failure; any other value is the new
                                // feed's id, which is sent in FeedAdded.
                                long feedId = FeedAgent.addFeed(item.url, item.title, item.iconUrl, null);
                                if (feedId != -1) {
                                    // 订阅成功
                                    EventBus.getDefault().post(new Event.FeedAdded(feedId));
                                    
                                    adapter.markSelected(item.url);
                                    showToast(getString(R.string.feed_subscribe_success));
                                } else {
                                    showToast(getString(R.string.subscribe_failed));
                                }
                            }
                        }
                    });
            mListView.setAdapter(adapter);
        }
    }

    /**
     * Collects the URLs of all feeds that FeedAgent returns; the set drops duplicate URLs.
     */
    private HashSet<String> collectSubscribedUrls() {
        ArrayList<FeedDesc> subscribedFeeds = FeedAgent.getFeeds();
        HashSet<String> feedUrls = new HashSet<>();
        for (FeedDesc desc : subscribedFeeds) {
            feedUrls.add(desc.getUrl());
        }
        return feedUrls;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the views are bound, since loadConfig touches mProgressWheel and may set
        // mListView's adapter.
        loadConfig();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed_suggest_list, container, false);
        ButterKnife.inject(this, view);
        return view;
    }
    
}
