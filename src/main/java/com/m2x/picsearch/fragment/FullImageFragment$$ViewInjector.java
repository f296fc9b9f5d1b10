/*
 * Binds FullImageFragment's four views by id from a layout source: the thumbnail preview, the
 * progress wheel, the placeholder image and the zoomable photo view. inject must run before the
 * fragment touches these fields, because they stay null until then. reset sets all four back to
 * null.
 */
package com.m2x.picsearch.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.m2x.picsearch.R;

public class FullImageFragment$$ViewInjector<T extends FullImageFragment> implements Injector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.preview, "field 'mPreview'");
    target.preview = finder.castView(view, R.id.preview, "field 'mPreview'");
    view = finder.findRequiredView(source, R.id.image_progress, "field 'mProgressWheel'");
    target.progressWheel = finder.castView(view, R.id.image_progress, "field 'mProgressWheel'");
    view = finder.findRequiredView(source, R.id.placeholder, "field 'mPlaceholder'");
    target.placeholder = finder.castView(view, R.id.placeholder, "field 'mPlaceholder'");
    view = finder.findRequiredView(source, R.id.photo_view, "field 'mPhotoView'");
    target.photoView = finder.castView(view, R.id.photo_view, "field 'mPhotoView'");
  }

  @Override public void reset(T target) {
    target.preview = null;
    target.progressWheel = null;
    target.placeholder = null;
    target.photoView = null;
  }
}
