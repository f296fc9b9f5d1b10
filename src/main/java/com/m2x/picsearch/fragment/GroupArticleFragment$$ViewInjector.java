/*
 * Binds the article web view, the progress wheel and the banner ad view of the article layout into
 * the fragment's fields. Each is looked up by id as a required view and cast to its field type,
 * and reset sets the three fields back to null.
 */
package com.m2x.picsearch.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.google.android.gms.ads.AdView;
import com.m2x.picsearch.R;
import com.m2x.picsearch.view.FeedArticleView;
import com.pnikosis.materialishprogress.ProgressWheel;

public class GroupArticleFragment$$ViewInjector<T extends GroupArticleFragment> implements Injector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    target.articleView = (FeedArticleView) finder.castView((View) finder.findRequiredView(source, R.id.article_view, "field 'mArticleView'"), R.id.article_view, "field 'mArticleView'");
    target.progressWheel = (ProgressWheel) finder.castView((View) finder.findRequiredView(source, R.id.progress_wheel, "field 'mProgressWheel'"), R.id.progress_wheel, "field 'mProgressWheel'");
    target.bannerAdView = (AdView) finder.castView((View) finder.findRequiredView(source, R.id.banner, "field 'mBannerAdView'"), R.id.banner, "field 'mBannerAdView'");
  }

  /**
   * Clears exactly the fields that inject filled.
   */
  @Override public void reset(T target) {
    target.articleView = null;
    target.progressWheel = null;
    target.bannerAdView = null;
  }
}
