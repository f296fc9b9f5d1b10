/*
 * Binds NavigationFragment's single RecyclerView field from the image grid id in inject, throwing
 * if the layout lacks that id. reset nulls the field again.
 */
package com.m2x.picsearch.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.m2x.picsearch.R;

/**
 * <p>Binds the views of NavigationFragment.</p>
 */
public class NavigationFragment$$ViewInjector<T extends com.m2x.picsearch.fragment.NavigationFragment> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.image_grid, "field 'mRecyclerView'");
    target.recyclerView = finder.castView(view, R.id.image_grid, "field 'mRecyclerView'");
  }

  @Override public void reset(T target) {
    target.recyclerView = null;
  }
}
