package com.m2x.picsearch.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.m2x.widget.view.ProgressWheel;

import uk.co.senab.photoview.PhotoView;

public class GalleryFullImageFragment$$ViewInjector<T extends GalleryFullImageFragment> implements Injector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    target.progressWheel = (ProgressWheel) finder.castView((View) finder.findRequiredView(source, 2131558607, "field 'mProgressWheel'"), 2131558607, "field 'mProgressWheel'");
    target.placeholder = (ImageView) finder.castView((View) finder.findRequiredView(source, 2131558629, "field 'mPlaceholder'"), 2131558629, "field 'mPlaceholder'");
    target.photoView = (PhotoView) finder.castView((View) finder.findRequiredView(source, 2131558630, "field 'mPhotoView'"), 2131558630, "field 'mPhotoView'");
  }

  @Override public void reset(T target) {
    target.progressWheel = null;
    target.placeholder = null;
    target.photoView = null;
  }
}
