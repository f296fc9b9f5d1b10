/*
 * Binds the grid view with id group_grid from the inflated layout to the fragment's gridView
 * field, failing if it is absent or of the wrong type, and clears it on reset.
 */
package com.m2x.picsearch.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.m2x.picsearch.R;

public class GroupGridFragment$$ViewInjector<T extends GroupGridFragment> implements Injector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    View view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.group_grid, "field 'mGridView'"), R.id.group_grid, "field 'mGridView'");
    target.gridView = (android.widget.GridView) view;
  }

  @Override public void reset(T target) {
    target.gridView = null;
  }
}
