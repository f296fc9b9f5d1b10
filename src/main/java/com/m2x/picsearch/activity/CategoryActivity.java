/*
 * Shows one navigation category as swipeable tabbed pages, with a button that opens search. The
 * category arrives as JSON in the "category" intent extra. onCreate parses it and finishes early
 * if the result is null, otherwise it hands the category to CategoryPagerAdapter and ties the tab
 * strip to the pager. Each page selection is reported as an analytics event built from the
 * category title and the selected tab's title, so page positions must line up with indexes in
 * category.tabs.
 */
package com.m2x.picsearch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.m2x.picsearch.R;
import com.m2x.picsearch.adapter.CategoryPagerAdapter;
import com.m2x.picsearch.model.NavigationConfig;
import com.m2x.picsearch.util.UmengEvents;
import com.m2x.picsearch.util.Utils;
import com.m2x.picsearch.util.UmengUtil;

public class CategoryActivity extends BaseActivity {

    /**
     * Parsed category, null until onCreate runs; the page listener reads it later.
     */
    NavigationConfig.Category category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        category = Utils.fromJson(getIntent().getStringExtra("category"), NavigationConfig.Category.class);
        // The return is needed; without it setTitle below would dereference a null category.
        if (category == null) {
            finish();
            return;
        }

        setTitle(category.title);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final ViewPager pager = (ViewPager) findViewById(R.id.view_pager);
        if (pager != null) {
            setupPager(pager);
        }

        final FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CategoryActivity.this, SearchActivity.class));
            }
        });
        animateFabScale(fab, 500);

        final TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
        tabs.setupWithViewPager(pager);
    }

    private void setupPager(ViewPager pager) {
        CategoryPagerAdapter adapter = new CategoryPagerAdapter(getSupportFragmentManager());
        adapter.setCategory(category);
        pager.setAdapter(adapter);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The position indexes category.tabs directly, e.g. selecting page 2 reports
                // tabs.get(2).title, so the adapter must show exactly one page per tab in the same
                // order.
                UmengUtil.trackEvent(new UmengEvents.ViewCategoryEvent(category.title, category.tabs.get(position).title));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
