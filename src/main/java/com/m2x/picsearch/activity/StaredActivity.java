/*
 * Shows starred content as three swipeable tabs (images, groups and feeds), each backed by its own
 * fragment. setupPager fills the ViewPager, and the TabLayout is then linked to it so that the
 * tabs and the pages stay in step.
 */
package com.m2x.picsearch.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import com.m2x.picsearch.R;
import com.m2x.picsearch.adapter.TitledPagerAdapter;
import com.m2x.picsearch.fragment.StaredFeedFragment;
import com.m2x.picsearch.fragment.StaredGroupFragment;
import com.m2x.picsearch.fragment.StaredImageFragment;

public class StaredActivity extends BaseActivity {

    /**
     * Pages are added in the order images, groups, feeds, which fixes the tab order; each one is
     * labelled with its string resource.
     */
    private void setupPager(ViewPager pager) {
        TitledPagerAdapter adapter = new TitledPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new StaredImageFragment(), getString(R.string.images));
        adapter.addFragment(new StaredGroupFragment(), getString(R.string.groups));
        adapter.addFragment(new StaredFeedFragment(), getString(R.string.feeds));
        pager.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabbed);
        setTitle(getString(R.string.stared));

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        if(pager != null) {
            setupPager(pager);
        }

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // TabLayout builds one tab per adapter page and follows the pager's page changes in both
        // directions.
        tabLayout.setupWithViewPager(pager);
    }
}
