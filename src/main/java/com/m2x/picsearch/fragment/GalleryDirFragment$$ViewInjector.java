package com.m2x.picsearch.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class GalleryDirFragment$$ViewInjector<T extends GalleryDirFragment> implements Injector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558615, "field 'mImageGrid'");
    target.imageGrid = finder.castView(view, 2131558615, "field 'mImageGrid'");
    view = finder.findRequiredView(source, 2131558643, "field 'mEmptyView'");
    target.emptyView = view;
  }

  @Override public void reset(T target) {
    target.imageGrid = null;
    target.emptyView = null;
  }
}
