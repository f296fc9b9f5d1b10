/*
 * Binds the list view with id listView into the target fragment's mListView field when the
 * fragment's view is injected, and clears that field again on reset.
 */
package com.m2x.picsearch.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.m2x.picsearch.R;

public class FeedItemListFragment$$ViewInjector<T extends FeedItemListFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    }

    @Override public void reset(T target) {
        target.mListView = null;
    }
}
