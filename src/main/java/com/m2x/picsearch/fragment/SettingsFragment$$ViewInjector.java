/*
 * Binds SettingsFragment to its inflated layout. inject looks up four required widgets and stores
 * them in the fragment's package-private fields. It then attaches a click listener to each of
 * seven settings rows, and each listener forwards to one fragment method. reset nulls the four
 * widget fields. findRequiredView fails instead of returning null when an id is missing, so the
 * layout must contain every id used here; the string arguments only label that failure.
 */
package com.m2x.picsearch.fragment;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.m2x.picsearch.R;

public class SettingsFragment$$ViewInjector<T extends SettingsFragment> implements Injector<T> {
    @Override
    public void inject(Finder finder, T target, Object source) {
        // castView checks that the found view is really a SwitchCompat or TextView before the
        // field is assigned, so a widget type changed in the layout fails here rather than at
        // first use.
        target.fetchOnlyWifiSwitch = (SwitchCompat) finder.castView((View) finder.findRequiredView(source, R.id.switch_fetch_only_wifi, "field 'mFetchOnlyWifiSwitcher'"), R.id.switch_fetch_only_wifi, "field 'mFetchOnlyWifiSwitcher'");
        target.autoSaveSwitch = (SwitchCompat) finder.castView((View) finder.findRequiredView(source, R.id.switch_auto_save, "field 'mAutoSaveSwitcher'"), R.id.switch_auto_save, "field 'mAutoSaveSwitcher'");
        target.clearCacheHintView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.hint_clear_cache, "field 'mClearCacheHintView'"), R.id.hint_clear_cache, "field 'mClearCacheHintView'");
        target.changeSaveDirHintView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.hint_change_save_dir, "field 'mChangeSaveDirHintView'"), R.id.hint_change_save_dir, "field 'mChangeSaveDirHintView'");
        // A single local view is reused for every row. Each listener keeps a reference to the
        // target fragment, so the fragment stays reachable for as long as the row views do.
        View view = (View) finder.findRequiredView(source, R.id.item_thumb_resolution, "method 'onSearchResultDisplayModeClicked'");
        view.setOnClickListener(new SettingsFragment$$ViewInjector$1(this, target));
        view = (View) finder.findRequiredView(source, R.id.item_preview_size, "method 'onPreviewSizeClicked'");
        view.setOnClickListener(new SettingsFragment$$ViewInjector$2(this, target));
        view = (View) finder.findRequiredView(source, R.id.item_thumb_resolution_sort, "method 'onThumbResolutionClicked'");
        view.setOnClickListener(new SettingsFragment$$ViewInjector$3(this, target));
        view = (View) finder.findRequiredView(source, R.id.item_slideshow_interval, "method 'onSlideshowIntervalClicked'");
        view.setOnClickListener(new SettingsFragment$$ViewInjector$4(this, target));
        view = (View) finder.findRequiredView(source, R.id.item_thread_count, "method 'onThreadPoolSizeClicked'");
        view.setOnClickListener(new SettingsFragment$$ViewInjector$5(this, target));
        view = (View) finder.findRequiredView(source, R.id.item_clear_cache, "method 'onClearCacheClicked'");
        view.setOnClickListener(new SettingsFragment$$ViewInjector$6(this, target));
        view = (View) finder.findRequiredView(source, R.id.item_change_save_dir, "method 'onChangeSaveDirClicked'");
        view.setOnClickListener(new SettingsFragment$$ViewInjector$7(this, target));
    }

    /**
     * Only the four widget fields are cleared; the click listeners are not removed from the row
     * views here.
     */
    public void reset(T target) {
        target.fetchOnlyWifiSwitch = null;
        target.autoSaveSwitch = null;
        target.clearCacheHintView = null;
        target.changeSaveDirHintView = null;
    }
}
