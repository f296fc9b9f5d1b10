package com.m2x.picsearch.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class FullImageFragment$$ViewInjector<T extends FullImageFragment> implements Injector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558628, "field 'mPreview'");
    target.preview = finder.castView(view, 2131558628, "field 'mPreview'");
    view = finder.findRequiredView(source, 2131558607, "field 'mProgressWheel'");
    target.progressWheel = finder.castView(view, 2131558607, "field 'mProgressWheel'");
    view = finder.findRequiredView(source, 2131558629, "field 'mPlaceholder'");
    target.placeholder = finder.castView(view, 2131558629, "field 'mPlaceholder'");
    view = finder.findRequiredView(source, 2131558630, "field 'mPhotoView'");
    target.photoView = finder.castView(view, 2131558630, "field 'mPhotoView'");
  }

  @Override public void reset(T target) {
    target.preview = null;
    target.progressWheel = null;
    target.placeholder = null;
    target.photoView = null;
  }
}
