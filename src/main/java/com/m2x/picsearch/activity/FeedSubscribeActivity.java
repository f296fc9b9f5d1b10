/*
 * Two-tab screen for adding feeds. A pager holds the suggestion list and the subscribe page, and
 * the tab layout is linked to it so each tab shows the title given to the adapter.
 */
package com.m2x.picsearch.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import com.m2x.picsearch.R;
import com.m2x.picsearch.adapter.TitledPagerAdapter;
import com.m2x.picsearch.fragment.FeedSubscribeFragment;
import com.m2x.picsearch.fragment.FeedSuggestListFragment;

public class FeedSubscribeActivity extends BaseActivity {
    /**
     * Tabs follow addFragment order, suggestions first and subscribe second; new fragment
     * instances are passed on each call.
     */
    private void setupPager(ViewPager pager) {
        TitledPagerAdapter adapter = new TitledPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new FeedSuggestListFragment(), getString(R.string.feed_suggest_list));
        adapter.addFragment(new FeedSubscribeFragment(), getString(R.string.feed_subscribe));
        pager.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feed_subscribe);
        setTitle(getString(R.string.add_feed));

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        //noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ViewPager pager = (ViewPager) findViewById(R.id.view_pager);
        if (pager != null) {
            setupPager(pager);
        }

        // The tabs are linked after the adapter is set, so they are built from its page titles at
        // once.
        TabLayout tabs = (TabLayout) findViewById(R.id.tab_layout);
        tabs.setupWithViewPager(pager);
    }
}
