package com.m2x.picsearch.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

/**
 * <p>Binds the views of NavigationFragment.</p>
 */
public class NavigationFragment$$ViewInjector<T extends com.m2x.picsearch.fragment.NavigationFragment> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, 2131558615, "field 'mRecyclerView'");
    target.recyclerView = finder.castView(view, 2131558615, "field 'mRecyclerView'");
  }

  @Override public void reset(T target) {
    target.recyclerView = null;
  }
}
