/*
 * Shows the entries of one feed in a pull-to-refresh list. It starts from up to 30 locally stored
 * entries and pages in more as the last row comes into view. Pulling down asks FeedAgent to update
 * the feed and inserts the new entries at the top, and a feed last updated over an hour ago is
 * refreshed automatically. Tapping an entry opens FeedArticleActivity, and FeedEntryRead events
 * mark the matching entry read. feedDesc must be set through newInstance or restored state before
 * onActivityCreated calls initView, which needs the views bound in onCreateView.
 */
package com.m2x.picsearch.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.m2x.feedsdk.FeedAgent;
import com.m2x.feedsdk.core.FeedDesc;
import com.m2x.feedsdk.core.FeedEntryDesc;
import com.m2x.feedsdk.interfaces.UpdateFeedCallback;
import com.m2x.picsearch.R;
import com.m2x.picsearch.activity.FeedArticleActivity;
import com.m2x.picsearch.adapter.FeedItemListAdapter;
import com.m2x.picsearch.core.Config;
import com.m2x.picsearch.model.Event;
import com.m2x.picsearch.util.UmengEvents;
import com.m2x.picsearch.util.UmengUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Feed item列表
 */
public class FeedItemListFragment extends BaseFragment {

    /**
     * Bound from R.id.listView by FeedItemListFragment$$ViewInjector during onCreateView.
     */
    PullToRefreshListView mListView;

    FeedItemListAdapter adapter;
    /**
     * Feed being shown; every listener reads it, so it must be non-null before initView runs.
     */
    FeedDesc feedDesc;
    /**
     * Entries backing the list; saved with the instance state and loaded from storage only when
     * nothing was restored.
     */
    ArrayList<FeedEntryDesc> entries;
    /**
     * Footer row holding the spinner and the end-of-list text that showEmptyState switches.
     */
    private View footerView;

    public FeedItemListFragment() {

    }

    /**
     * 根据指定的 FeedDesc 显示Feed列表item
     * @param feedDesc FeedDesc
     * @return FeedItemListFragment
     */
    public static FeedItemListFragment newInstance(FeedDesc feedDesc) {
        FeedItemListFragment fragment = new FeedItemListFragment();
        fragment.feedDesc = feedDesc;
        return fragment;
    }

    /**
     * Builds the last-updated label. Outside the Chinese locale it uses FeedAgent.formatDate.
     * Otherwise it picks a relative phrase by age in minutes: 90 minutes gives 90 / 60 = 1 hour,
     * and 1440 minutes or more falls back to a month-day date.
     */
    private String formatUpdateTime(long feedId) {
        Date lastUpdated = FeedAgent.getLastUpdated(feedId);
        Date now = new Date();
        String lastUpdateText;
        if (!Config.isChinese()) {
            lastUpdateText = FeedAgent.formatDate(lastUpdated);
        } else {
            // The millisecond difference is divided down to whole minutes, and truncation makes
            // anything under 60 seconds count as 0, which takes the first branch.
            long deltaMinutes = (now.getTime() - lastUpdated.getTime()) / 1000 / 60;
            if (deltaMinutes < 1) {
                lastUpdateText = "刚刚更新";
            } else if (deltaMinutes < 60) {
                lastUpdateText = String.format("%d分钟前更新", deltaMinutes);
            } else if (deltaMinutes < 24 * 60) {
                lastUpdateText = String.format("%d小时前更新", deltaMinutes / 60);
            } else {
                lastUpdateText = new SimpleDateFormat("MM月dd日更新").format(lastUpdated).toString();
            }
        }

        return lastUpdateText;
    }


    /**
     * Loads entries, wires the adapter, footer and three listeners, sets the pull labels and may
     * schedule an automatic refresh.
     */
    private void initView() {

        // 读取本地的entities, 每次读取最新的30条
        if (entries == null) {
            // Only the 30 newest local entries are read; restored entries are kept as they are.
            entries = FeedAgent.getEntries(feedDesc.getId(), 30);
        }

        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.feed_item_list_footer, null);
        adapter = new FeedItemListAdapter(getActivity())
                .setEntries(entries);
        mListView.setAdapter(adapter);
        // The footer is added to the inner ListView after setAdapter, so it trails the entries as
        // the last row.
        mListView.getRefreshableView().addFooterView(footerView);

        // Fewer than 30 entries means the first page was not full, so there is nothing older to
        // page in and the footer shows its end text at once.
        if (entries.size() < 30) {
            showEmptyState();
        }

        // Positions are shifted by one before use, so position 1 opens index 0. Positions above
        // entries.size() are ignored, for example position 6 with five entries.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // 点击 Feed item
                if (i > entries.size()) {
                    return;
                }

                UmengUtil.trackEvent(new UmengEvents.SimpleEvent("view_feed_entry"));

                Intent intent = new Intent(getActivity(), FeedArticleActivity.class);
                intent.putExtra("feed_name", feedDesc.getName());
                intent.putExtra("current_index", i - 1);
                intent.putExtra("feed_id", feedDesc.getId());
                intent.putExtra("entry_count", entries.size());
                // The activity receives the feed id and name, the list size and the shifted index,
                // but not the entries themselves.
                startActivityForResult(intent, 0);
            }
        });

        // A pull-down asks FeedAgent to update the feed by its URL, and the callback handles the
        // result.
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                // 点击下拉刷新,
                FeedAgent.updateFeed(feedDesc.getUrl(), new UpdateFeedCallback() {
                    // The callback runs the same steps whether success is true or false: refresh
                    // the label, enable the feed, insert any new entries, then end the refresh.
                    @Override
                    public void onUpdateFinished(boolean success, long id, int count) {
                        // 显示最新的更新时间
                        mListView.getLoadingLayoutProxy()
                                .setLastUpdatedLabel(formatUpdateTime(feedDesc.getId()));

                        // 启用此Feed
                        FeedAgent.setFeedEnabled(feedDesc.getId(), true);

                        // When count is positive, the newest count entries are read and placed at
                        // position 0; for example, count 3 puts three entries above the old first
                        // row.
                        if (count > 0) {
                            // 读取最新的count条更新数据
                            adapter.addEntriesAt(0, FeedAgent.getEntries(feedDesc.getId(), count));
                        }

                        // Ends the refreshing state; without it the pull header would keep
                        // spinning.
                        mListView.onRefreshComplete();
                    }
                });
            }
        });

        // When the last row shows, this asks for up to 30 more entries, bounded by the id of the
        // last entry in entries.
        mListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                // 加载更多
                if (entries.size() == 0) {
                    // An empty list has no last id to page from.
                    return;
                }

                ArrayList<FeedEntryDesc> moreEntities = FeedAgent.getEntriesInRange(feedDesc.getId(), null, entries.get(entries.size() - 1).getId(), 30);
                // A null or empty result shows the end-of-list footer text instead of adding rows.
                if (moreEntities == null || moreEntities.size() == 0) {
                    // 已无更多
                    showEmptyState();
                } else {
                    adapter.addEntries(moreEntities);
                }
            }
        });

        mListView.getLoadingLayoutProxy()
                .setLastUpdatedLabel(formatUpdateTime(feedDesc.getId()));
        // Both labels are set before any refresh, so the header text is right on the first pull.
        mListView.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.release_update_tip));

        Date lastUpdated = FeedAgent.getLastUpdated(feedDesc.getId());
        // If the last update is more than 3600 * 1000 ms, one hour, before now, the list is
        // switched into its refreshing state after a 1000 ms delay.
        if (lastUpdated.getTime() < System.currentTimeMillis() - 3600 * 1000) {
            // 如果最后更新时间大于一个小时，则自动刷新
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mListView.setRefreshing();
                }
            }, 1000);
        }
    }

    /**
     * Hides the footer spinner and sets its text: the empty-feed string when entries is empty,
     * otherwise the no-more-items string. It relies on footerView, so it only works after initView
     * has inflated it.
     */
    void showEmptyState() {
        // 隐藏Spinner
        footerView.findViewById(R.id.progressBar1).setVisibility(View.GONE);

        if (entries.size() == 0) {
            ((TextView) footerView.findViewById(R.id.emptyText)).setText(getString(R.string.empty_feed_items));
        } else {
            ((TextView) footerView.findViewById(R.id.emptyText)).setText(getString(R.string.no_more_feed_items));
        }
    }

    /**
     * 标记某一条为已读, entryId 为FeedEntry的id
     * @param entryId long
     */
    private void markEntryRead(long entryId) {
        // Linear scan that stops at the first entry with the id; an unknown id changes nothing.
        for (FeedEntryDesc desc : entries) {
            if (desc.getId() == entryId) {
                desc.setRead(true);
                break;
            }
        }
    }

    /**
     * Reads back feedDesc and entries under the keys onSaveInstanceState writes; a null bundle
     * keeps the values set by newInstance.
     */
    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        if (savedInstanceState != null) {
            feedDesc = (FeedDesc) savedInstanceState.getParcelable("feed_desc");
            entries = savedInstanceState.getParcelableArrayList("feed_item_list");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has bound mListView, which initView uses throughout.
        initView();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed_item_list, container, false);
        // Binds mListView through FeedItemListFragment$$ViewInjector, which must happen before the
        // view is returned.
        ButterKnife.inject(this, view);
        return view;
    }


    @Override
    public void onEvent(Event.Base event) {
        super.onEvent(event);
        // Only FeedEntryRead is handled here, and other events go to the base class alone. The
        // adapter is told to redraw after the read flag changes.
        if (event instanceof Event.FeedEntryRead) {
            // 标记某一条为已读
            markEntryRead(((Event.FeedEntryRead) event).entryId);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same keys that restoreState reads back.
        outState.putParcelable("feed_desc", feedDesc);
        outState.putParcelableArrayList("feed_item_list", entries);
    }
}
