/*
 * Tabbed screen whose pages come from an AppCenterConfig passed as JSON in the "config" intent
 * extra; the activity closes at once when that extra does not parse to a config.
 */
package com.m2x.picsearch.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import com.m2x.picsearch.R;
import com.m2x.picsearch.adapter.AppCenterPagerAdapter;
import com.m2x.picsearch.model.AppCenterConfig;
import com.m2x.picsearch.util.Utils;

public class AppCenterActivity extends BaseActivity {
    private AppCenterConfig config;

    private void setupViewPager(ViewPager viewPager) {
        // Reads the config field, so it can only run after onCreate has parsed it.
        AppCenterPagerAdapter adapter = new AppCenterPagerAdapter(getSupportFragmentManager());
        adapter.setConfig(config);
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_app_center);

        config = Utils.fromJson(getIntent().getStringExtra("config"), AppCenterConfig.class);

        // finish() does not end onCreate, so the else branch is what keeps the toolbar and pager
        // setup from running without a config.
        if (config == null) {
            finish();
        } else {
            setTitle(getString(R.string.app_center));

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            ViewPager viewPager = (ViewPager) findViewById(R.id.tabpager);
            if (viewPager != null) {
                setupViewPager(viewPager);
            }

            TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
            tabLayout.setupWithViewPager(viewPager);
        }
    }
}
