package com.m2x.picsearch.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class GalleryGridFragment$$ViewInjector<T extends GalleryGridFragment> implements Injector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, 2131558615, "field 'mImageGrid'"), 2131558615, "field 'mImageGrid'");
  }

  @Override public void reset(T target) {
    target.recyclerView = null;
  }
}
