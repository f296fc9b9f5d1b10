/*
 * Wires a StaredGroupFragment to its inflated layout: inject looks up the required list view and
 * empty view by id and casts the list to the field's type, while reset nulls both fields so the
 * views can be released.
 */
package com.m2x.picsearch.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.m2x.picsearch.R;

public class StaredGroupFragment$$ViewInjector<T extends StaredGroupFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
        target.listView = finder.castView(view, R.id.listview, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.mEmptyView, "field 'mEmptyView'");
        target.emptyView = view;
    }

    @Override public void reset(T target) {
        target.listView = null;
        target.emptyView = null;
    }
}
