/*
 * Binds StaredFeedFragment's list and empty-state views from its layout in inject, and nulls both
 * in reset. Both lookups are required, so the layout must contain R.id.list and R.id.view_empty.
 */
package com.m2x.picsearch.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.m2x.picsearch.R;

public class StaredFeedFragment$$ViewInjector<T extends StaredFeedFragment> implements Injector<T> {
    @Override
    public void inject(Finder finder, T target, Object source) {
        target.listView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.list, "field 'mListView'"), R.id.list, "field 'mListView'");
        target.emptyView = (View) finder.findRequiredView(source, R.id.view_empty, "field 'mEmptyView'");
    }

    public void reset(T target) {
        target.listView = null;
        target.emptyView = null;
    }
}
