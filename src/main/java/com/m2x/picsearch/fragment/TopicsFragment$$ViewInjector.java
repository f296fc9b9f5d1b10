/*
 * Binds TopicsFragment's recyclerView to the required image_grid view on inject and clears it on
 * reset, so the fragment must not use it before inject or after reset.
 */
package com.m2x.picsearch.fragment;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.m2x.picsearch.R;

public class TopicsFragment$$ViewInjector<T extends TopicsFragment> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.image_grid, "field 'mRecyclerView'"), R.id.image_grid, "field 'mRecyclerView'");
  }

  @Override public void reset(T target) {
    target.recyclerView = null;
  }
}
