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

public class StaredFeedArticleActivity$$ViewInjector<T extends StaredFeedArticleActivity> implements ButterKnife.Injector<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void inject(Finder finder, T target, Object source) {
    // The quoted text travels with the id as a label and is not the name of the field being set:
    // 'mToolbar' here fills toolbar.
    target.toolbar = ((Toolbar) finder.castView((View) finder.findRequiredView(source, 2131558539, "field 'mToolbar'"), 2131558539, "field 'mToolbar'"));
    // bottomBar is a plain View, so no cast step is needed.
    target.bottomBar = ((View) finder.findRequiredView(source, 2131558551, "field 'mBottomBar'"));
    target.viewPager = ((ViewPager) finder.castView((View) finder.findRequiredView(source, 2131558541, "field 'mViewPager'"), 2131558541, "field 'mViewPager'"));
    target.starView = ((ImageView) finder.castView((View) finder.findRequiredView(source, 2131558553, "field 'mStarView'"), 2131558553, "field 'mStarView'"));
    target.browserView = ((ImageView) finder.castView((View) finder.findRequiredView(source, 2131558558, "field 'mBrowserView'"), 2131558558, "field 'mBrowserView'"));
    target.shareView = ((ImageView) finder.castView((View) finder.findRequiredView(source, 2131558560, "field 'mShareView'"), 2131558560, "field 'mShareView'"));
    target.starHintView = ((TextView) finder.castView((View) finder.findRequiredView(source, 2131558554, "field 'mStarHintView'"), 2131558554, "field 'mStarHintView'"));
    ((View) finder.findRequiredView(source, 2131558552, "method 'onStarClicked'")).setOnClickListener(new StaredFeedArticleActivity$$ViewInjector$1(this, target));
    ((View) finder.findRequiredView(source, 2131558555, "method 'onFontSizeClicked'")).setOnClickListener(new StaredFeedArticleActivity$$ViewInjector$2(this, target));
    ((View) finder.findRequiredView(source, 2131558557, "method 'onBrowserClicked'")).setOnClickListener(new StaredFeedArticleActivity$$ViewInjector$3(this, target));
    ((View) finder.findRequiredView(source, 2131558559, "method 'onShareClicked'")).setOnClickListener(new StaredFeedArticleActivity$$ViewInjector$4(this, target));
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
