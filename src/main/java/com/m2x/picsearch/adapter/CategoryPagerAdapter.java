/*
 * Pager adapter for one navigation category. Each tab of the category becomes a page, and the
 * tab's type decides which search fragment backs it. setCategory must run before the pager asks
 * for the count, and it does not notify the pager on its own.
 */
package com.m2x.picsearch.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.m2x.picsearch.fragment.KeywordSearchFragment;
import com.m2x.picsearch.fragment.TagSearchFragment;
import com.m2x.picsearch.model.NavigationConfig;

public class CategoryPagerAdapter extends FragmentStatePagerAdapter {
    private NavigationConfig.Category category;

    public CategoryPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }


    @Override
    public Fragment getItem(int position) {
        NavigationConfig.Tab tab = category.tabs.get(position);
        // Type 0 builds a keyword search from key. Any other value builds a tag search from tag1
        // and tag2, so type 1 and type 5 both land in the second branch.
        if (tab.type == 0) {
            return KeywordSearchFragment.newInstance(tab.key);
        } else {
            return TagSearchFragment.newInstance(tab.tag1, tab.tag2);
        }
    }

    public void setCategory(NavigationConfig.Category category) {
        this.category = category;
    }

    @Override
    public int getCount() {
        return category.tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return category.tabs.get(position).title;
    }
}
