/*
 * Settings screen. onCreateView inflates the layout and lets ButterKnife fill the four widget
 * fields and wire the row clicks, and initViews then loads the current values from Config. Each
 * show…Dialog method opens a single-choice dialog preselected from Config and hands the choice to
 * a listener that writes it back to Config. The cache and save-folder rows start background tasks
 * or a folder chooser, which refresh the two hint texts when they finish.
 */
package com.m2x.picsearch.fragment;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.m2x.picsearch.R;
import com.m2x.picsearch.core.Config;
import com.m2x.picsearch.util.UmengUtil;
import com.m2x.picsearch.util.Utils;
import com.m2x.picsearch.widget.DialogUtil;
import com.m2x.picsearch.widget.FolderSelectorDialog;

public class SettingsFragment extends BaseFragment {
    /**
     * These fields are package-private so the view injector and listener classes in this package
     * can assign and read them. They stay null until ButterKnife.inject runs.
     */
    SwitchCompat fetchOnlyWifiSwitch;
    SwitchCompat autoSaveSwitch;
    TextView clearCacheHintView;
    TextView changeSaveDirHintView;

    private void initViews() {
        fetchOnlyWifiSwitch.setChecked(Config.isFetchOnlyWifi());
        // The checked state is set before the listener is attached, so restoring the stored value
        // does not fire a write back to Config.
        fetchOnlyWifiSwitch.setOnCheckedChangeListener(new SettingsFragment$8(this));
        autoSaveSwitch.setChecked(Config.isAutoSave());
        autoSaveSwitch.setOnCheckedChangeListener(new SettingsFragment$9(this));
        updateSaveDirHint();
        // The cache size is counted only while the hint is still empty. A hint that already has
        // text keeps it instead of starting another background count.
        if (clearCacheHintView.getText().equals("")) {
            updateCacheSize();
        }
    }

    final void updateSaveDirHint() {
        String dir = getDatabase().getStoragePath();
        // When the database has no saved path, the hint shows the default path from Config
        // instead.
        if (dir == null) {
            dir = Config.getStoragePath();
        }
        changeSaveDirHintView.setText(String.format("(%s)", Utils.getDisplayPath(dir)));
    }

    /**
     * Each call starts a new background count; the result reaches clearCacheHintView on the UI
     * thread.
     */
    final void updateCacheSize() {
        new SettingsFragment$10(this).execute();
    }

    void showSearchResultDisplayModeDialog() {
        DialogUtil.showSingleChoiceDialog(getActivity(), getResources().getTextArray(R.array.thumbnail_display_modes), Config.getThumbnailMode(),
                new SettingsFragment$1(this));
    }

    void showPreviewSizeDialog() {
        DialogUtil.showSingleChoiceDialog(getActivity(), getResources().getTextArray(R.array.preview_sizes), Config.getPreviewSize(),
                new SettingsFragment$2(this));
    }

    void showThumbResolutionDialog() {
        DialogUtil.showSingleChoiceDialog(getActivity(), getResources().getTextArray(R.array.thumb_resolutions), Config.getThumbResolution(),
                new SettingsFragment$3(this));
    }

    void showSlideshowIntervalDialog() {
        // Converts milliseconds to a zero-based row: 3000 ms gives (3 - 1) = row 2. Intervals
        // below 1000 ms give -1 and are clamped to row 0.
        int initialSelectedIndex = (int) (Config.getInterval() / 1000 - 1);
        if (initialSelectedIndex < 0) {
            initialSelectedIndex = 0;
        }
        DialogUtil.showSingleChoiceDialog(getActivity(), getResources().getTextArray(R.array.slideshow_intervals),
                initialSelectedIndex, new SettingsFragment$4(this));
    }

    void showThreadPoolSizeDialog() {
        // Converts the thread count to a row: one thread preselects row 0, the inverse of
        // SettingsFragment$5's position + 1.
        DialogUtil.showSingleChoiceDialog(getActivity(), getResources().getTextArray(R.array.thread_pool_sizes),
                Config.getThreadCount() - 1, new SettingsFragment$5(this));
    }

    void clearCache() {
        UmengUtil.trackEvent("clear_cache");
        new SettingsFragment$6(this).execute();
    }

    /**
     * The chooser opens at Config's storage path, not at any path saved in the database, even
     * though the hint shows the saved path.
     */
    void showSaveDirSelector() {
        (new FolderSelectorDialog()).setCallback(new SettingsFragment$7(this)).show(getActivity(), Config.getStoragePath());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        // Injection must come before initViews, which dereferences the bound widget fields.
        ButterKnife.inject(this, rootView);
        initViews();
        return rootView;
    }
}
