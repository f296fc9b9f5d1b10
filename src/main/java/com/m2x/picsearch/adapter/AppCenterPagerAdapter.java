/*
 * Pager adapter with one page per category in the app-center config. Each page is a category
 * fragment built from that category's items, and page titles come from the same category list.
 * setConfig must run before the pager reads the count; it does not call notifyDataSetChanged
 * itself.
 */
package com.m2x.picsearch.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.m2x.picsearch.fragment.AppCenterCategoryFragment;
import com.m2x.picsearch.model.AppCenterConfig;

public class AppCenterPagerAdapter extends FragmentStatePagerAdapter {
    private AppCenterConfig config;

    public AppCenterPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // The category is taken by position, and its categoryId selects the items handed to the
        // new fragment.
        return AppCenterCategoryFragment.newInstance(config.getItemsByCategory(config.categories.get(position).categoryId));
    }

    public void setConfig(AppCenterConfig config) {
        this.config = config;
    }

    @Override
    public int getCount() {
        return config.categories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return config.categories.get(position).title;
    }
}
