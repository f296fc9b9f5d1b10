/*
 * Click handler for the R.id.item_slideshow_interval row. After ButterKnife's debouncing drops
 * rapid repeat taps, each accepted click opens the fragment's slideshow-interval choice dialog.
 */
package com.m2x.picsearch.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SettingsFragment$$ViewInjector$4 extends DebouncingOnClickListener {
    final SettingsFragment$$ViewInjector injector;
    final SettingsFragment target;

    SettingsFragment$$ViewInjector$4(SettingsFragment$$ViewInjector injector, SettingsFragment settingsFragment) {
        this.injector = injector;
        this.target = settingsFragment;
    }

    @Override
    public void doClick(View view) {
        this.target.showSlideshowIntervalDialog();
    }
}
