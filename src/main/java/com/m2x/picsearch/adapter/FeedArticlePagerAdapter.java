/*
 * Pager adapter that shows one article fragment per feed entry, in list order. setEntries returns
 * this for chaining but does not notify the pager, and it must run before the pager asks for a
 * count or an item.
 */
package com.m2x.picsearch.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.m2x.feedsdk.core.FeedEntryDesc;
import com.m2x.picsearch.fragment.FeedArticleFragment;

import java.util.List;

public class FeedArticlePagerAdapter extends FragmentStatePagerAdapter {
    private List<FeedEntryDesc> entries;

    public FeedArticlePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        return FeedArticleFragment.newInstance(entries.get(position));
    }

    public FeedArticlePagerAdapter setEntries(List<FeedEntryDesc> entries) {
        this.entries = entries;
        return this;
    }

    @Override
    public int getCount() {
        return entries.size();
    }
}
