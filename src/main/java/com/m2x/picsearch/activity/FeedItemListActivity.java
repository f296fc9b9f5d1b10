/*
 * Shows the item list of one feed, passed as the "feed_desc" extra; the screen title is the feed's
 * name, and the screen finishes when the extra is missing. The fragment is looked up by tag before
 * one is created. After recreation the fragment manager's restored instance is reused, and no
 * second copy is added on top.
 */
package com.m2x.picsearch.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;

import com.m2x.feedsdk.core.FeedDesc;
import com.m2x.picsearch.R;
import com.m2x.picsearch.fragment.FeedItemListFragment;

public class FeedItemListActivity extends BaseActivity {
    private FeedDesc feedDesc;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        //noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Checked before any fragment work, so nothing is added for a missing feed.
        feedDesc = getIntent().getParcelableExtra("feed_desc");
        if (feedDesc == null) {
            finish();
            return;
        }
        setTitle(feedDesc.getName());
        FragmentManager fm = getSupportFragmentManager();
        FeedItemListFragment fragment = (FeedItemListFragment) fm.findFragmentByTag("feed_item_list_fragment");
        if (fragment == null) {
            fragment = FeedItemListFragment.newInstance(feedDesc);
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.item_list_container, fragment, "feed_item_list_fragment");
            transaction.commit();

        }
    }
}
