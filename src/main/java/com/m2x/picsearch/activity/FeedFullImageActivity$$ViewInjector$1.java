/*
 * Forwards a click on its view to the activity's onStarClicked. Butter Knife's
 * DebouncingOnClickListener base drops rapid repeat clicks before doClick is reached.
 */
package com.m2x.picsearch.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FeedFullImageActivity$$ViewInjector$1 extends DebouncingOnClickListener {
    final FeedFullImageActivity$$ViewInjector injector;
    final FeedFullImageActivity activity;

    FeedFullImageActivity$$ViewInjector$1(FeedFullImageActivity$$ViewInjector injector, FeedFullImageActivity activity) {
        this.injector = injector;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onStarClicked();
    }
}
