/*
 * Click handler for the set-as container, attached during view binding; once its debouncing base
 * class passes a click through to doClick, it calls setAs on the held activity.
 */
package com.m2x.picsearch.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FullImageActivity$$ViewInjector$3 extends DebouncingOnClickListener {
    final FullImageActivity$$ViewInjector injector;
    final FullImageActivity activity;

    FullImageActivity$$ViewInjector$3(FullImageActivity$$ViewInjector injector, FullImageActivity activity) {
        this.injector = injector;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.setAs();
    }
}
