package com.m2x.picsearch.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife$Finder;
import butterknife.ButterKnife$Injector;

public class GalleryGridFragment$$ViewInjector<T extends GalleryGridFragment> implements ButterKnife$Injector<T> {
  @Override public void inject(ButterKnife$Finder finder, T target, Object source) {
    target.recyclerView = (RecyclerView) finder.a((View) finder.a(source, 2131558615, "field 'mImageGrid'"), 2131558615, "field 'mImageGrid'");
  }

  @Override public void reset(T target) {
    target.recyclerView = null;
  }
}
