/*
 * Binds the three views of the full-image fragment's layout into its fields. Each view is looked
 * up by id as a required view and cast to its field's type. The reset method clears the same
 * fields, so the fragment holds no views afterwards.
 */
package com.m2x.picsearch.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.m2x.picsearch.R;
import com.m2x.widget.view.ProgressWheel;

import uk.co.senab.photoview.PhotoView;

public class GalleryFullImageFragment$$ViewInjector<T extends GalleryFullImageFragment> implements Injector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    target.progressWheel = (ProgressWheel) finder.castView((View) finder.findRequiredView(source, R.id.image_progress, "field 'mProgressWheel'"), R.id.image_progress, "field 'mProgressWheel'");
    target.placeholder = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.placeholder, "field 'mPlaceholder'"), R.id.placeholder, "field 'mPlaceholder'");
    target.photoView = (PhotoView) finder.castView((View) finder.findRequiredView(source, R.id.photo_view, "field 'mPhotoView'"), R.id.photo_view, "field 'mPhotoView'");
  }

  /**
   * Nulls each field that inject set, so the views can be released.
   */
  @Override public void reset(T target) {
    target.progressWheel = null;
    target.placeholder = null;
    target.photoView = null;
  }
}
