/*
 * Wires a StaredImageFragment to its inflated layout: inject looks up the required image grid and
 * empty view by id and casts the grid to the field's type, while reset nulls both fields so the
 * views can be released.
 */
package com.m2x.picsearch.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.m2x.picsearch.R;

public class StaredImageFragment$$ViewInjector<T extends StaredImageFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.mImageGrid, "field 'mImageGrid'");
        target.imageGrid = finder.castView(view, R.id.mImageGrid, "field 'mImageGrid'");
        view = finder.findRequiredView(source, R.id.mEmptyView, "field 'mEmptyView'");
        target.emptyView = view;
    }

    @Override public void reset(T target) {
        target.imageGrid = null;
        target.emptyView = null;
    }
}
