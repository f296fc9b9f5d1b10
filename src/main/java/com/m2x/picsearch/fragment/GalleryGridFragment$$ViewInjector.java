/*
 * Binds the grid's RecyclerView, found by id as a required view, into the fragment's recyclerView
 * field, and clears that field on reset.
 */
package com.m2x.picsearch.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.m2x.picsearch.R;

public class GalleryGridFragment$$ViewInjector<T extends GalleryGridFragment> implements Injector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.image_grid, "field 'mImageGrid'"), R.id.image_grid, "field 'mImageGrid'");
  }

  /**
   * Drops the view reference that inject set.
   */
  @Override public void reset(T target) {
    target.recyclerView = null;
  }
}
