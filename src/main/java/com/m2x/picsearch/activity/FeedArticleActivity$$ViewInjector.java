/*
 * Binds FeedArticleActivity's views and click handlers. inject passes each view id to the finder,
 * stores the result in the matching activity field (cast with castView where the field has a
 * narrower type), then attaches debouncing click listeners that call onStarClicked,
 * onFontSizeClicked, onBrowserClicked and onShareClicked. reset nulls the seven view fields again.
 */
package com.m2x.picsearch.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.m2x.picsearch.R;

public class FeedArticleActivity$$ViewInjector<T extends FeedArticleActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.bottom_bar, "field 'mBottomBar'");
        // bottomBar is typed as plain View, so the view is stored without a castView step.
        target.bottomBar = view;
        view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
        target.viewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.star, "field 'mStarView'");
        target.starView = finder.castView(view, R.id.star, "field 'mStarView'");
        view = finder.findRequiredView(source, R.id.browser, "field 'mBrowserView'");
        target.browserView = finder.castView(view, R.id.browser, "field 'mBrowserView'");
        view = finder.findRequiredView(source, R.id.share, "field 'mShareView'");
        target.shareView = finder.castView(view, R.id.share, "field 'mShareView'");
        view = finder.findRequiredView(source, R.id.star_hint, "field 'mStarHintView'");
        target.starHintView = finder.castView(view, R.id.star_hint, "field 'mStarHintView'");
        // The click handlers go on the clickable_star, clickable_browser and clickable_share
        // views, not on the star, browser and share image views bound above, which the handlers
        // only animate.
        view = finder.findRequiredView(source, R.id.clickable_star, "method 'onStarClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onStarClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.font_size, "method 'onFontSizeClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onFontSizeClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.clickable_browser, "method 'onBrowserClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBrowserClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.clickable_share, "method 'onShareClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onShareClicked();
            }
        });
    }

    @Override
    public void reset(T target) {
        // Only the view fields are cleared; the listeners set in inject stay attached to their
        // views.
        target.toolbar = null;
        target.bottomBar = null;
        target.viewPager = null;
        target.starView = null;
        target.browserView = null;
        target.shareView = null;
        target.starHintView = null;
    }
}
