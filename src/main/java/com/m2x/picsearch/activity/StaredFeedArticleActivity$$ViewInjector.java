/*
 * Binds the activity's view fields and click actions from a root source. inject finds each view by
 * id through the Finder, casts it to the field's type and assigns it. It then attaches
 * $$ViewInjector$1 to $4, so clicks reach toggleStar, showFontSizeDialog, openInBrowser and
 * shareEntry.
 */
package com.m2x.picsearch.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.m2x.picsearch.R;

public class StaredFeedArticleActivity$$ViewInjector<T extends StaredFeedArticleActivity> implements ButterKnife.Injector<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void inject(Finder finder, T target, Object source) {
    // The quoted text travels with the id as a label and is not the name of the field being set:
    // 'mToolbar' here fills toolbar.
    target.toolbar = ((Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'"));
    // bottomBar is a plain View, so no cast step is needed.
    target.bottomBar = ((View) finder.findRequiredView(source, R.id.bottom_bar, "field 'mBottomBar'"));
    target.viewPager = ((ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'"), R.id.view_pager, "field 'mViewPager'"));
    target.starView = ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.star, "field 'mStarView'"), R.id.star, "field 'mStarView'"));
    target.browserView = ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.browser, "field 'mBrowserView'"), R.id.browser, "field 'mBrowserView'"));
    target.shareView = ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.share, "field 'mShareView'"), R.id.share, "field 'mShareView'"));
    target.starHintView = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.star_hint, "field 'mStarHintView'"), R.id.star_hint, "field 'mStarHintView'"));
    ((View) finder.findRequiredView(source, R.id.clickable_star, "method 'onStarClicked'")).setOnClickListener(new StaredFeedArticleActivity$$ViewInjector$1(this, target));
    ((View) finder.findRequiredView(source, R.id.font_size, "method 'onFontSizeClicked'")).setOnClickListener(new StaredFeedArticleActivity$$ViewInjector$2(this, target));
    ((View) finder.findRequiredView(source, R.id.clickable_browser, "method 'onBrowserClicked'")).setOnClickListener(new StaredFeedArticleActivity$$ViewInjector$3(this, target));
    ((View) finder.findRequiredView(source, R.id.clickable_share, "method 'onShareClicked'")).setOnClickListener(new StaredFeedArticleActivity$$ViewInjector$4(this, target));
  }

  /**
   * Clears only the seven view fields. The click listeners set during inject stay on their views,
   * and feedEntries and currentIndex are untouched.
   */
  @Override
  public void reset(T target) {
    target.toolbar = null;
    target.bottomBar = null;
    target.viewPager = null;
    target.starView = null;
    target.browserView = null;
    target.shareView = null;
    target.starHintView = null;
  }
}
