/*
 * Binds ImageGridFragment's grid and banner views from an inflated layout through ButterKnife, and
 * clears them again on reset.
 */
package com.m2x.picsearch.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.google.android.gms.ads.AdView;
import com.m2x.picsearch.R;

public class ImageGridFragment$$ViewInjector<T extends ImageGridFragment> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the layout has no view with this id, so
    // the layout must contain both image_grid and banner.
    view = finder.castView((View) finder.findRequiredView(source, R.id.image_grid, "field 'mImageGrid'"), R.id.image_grid, "field 'mImageGrid'");
    target.imageGrid = (RecyclerView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.banner, "field 'mBannerAdView'"), R.id.banner, "field 'mBannerAdView'");
    target.bannerAdView = (AdView) view;
  }

  /**
   * Only nulls the two fields; the views themselves are left as they are.
   */
  @Override public void reset(T target) {
    target.imageGrid = null;
    target.bannerAdView = null;
  }
}
