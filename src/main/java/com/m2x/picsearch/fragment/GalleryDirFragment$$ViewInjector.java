/*
 * Binds GalleryDirFragment's grid and empty view by id from a layout source; the empty view is
 * stored as a plain View without a cast, and reset clears both fields.
 */
package com.m2x.picsearch.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.m2x.picsearch.R;

public class GalleryDirFragment$$ViewInjector<T extends GalleryDirFragment> implements Injector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_grid, "field 'mImageGrid'");
    target.imageGrid = finder.castView(view, R.id.image_grid, "field 'mImageGrid'");
    view = finder.findRequiredView(source, R.id.mEmptyView, "field 'mEmptyView'");
    target.emptyView = view;
  }

  @Override public void reset(T target) {
    target.imageGrid = null;
    target.emptyView = null;
  }
}
