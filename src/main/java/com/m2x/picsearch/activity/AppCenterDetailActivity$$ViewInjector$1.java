/*
 * Click listener that the view injector attaches to the download button; each click it handles
 * calls the activity's onDownloadClicked, and the stored injector reference is not read here.
 */
package com.m2x.picsearch.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AppCenterDetailActivity$$ViewInjector$1 extends DebouncingOnClickListener {
    final AppCenterDetailActivity$$ViewInjector injector;
    final AppCenterDetailActivity activity;

    AppCenterDetailActivity$$ViewInjector$1(AppCenterDetailActivity$$ViewInjector injector, AppCenterDetailActivity activity) {
        this.injector = injector;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onDownloadClicked();
    }
}
