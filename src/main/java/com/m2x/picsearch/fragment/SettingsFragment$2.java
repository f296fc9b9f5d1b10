/*
 * Stores the choice from the preview-size dialog with Config.setPreviewSize, passing positions 0,
 * 1 and 2 through unchanged. Any other position leaves the setting alone, so the order of the
 * R.array.preview_sizes entries must match these values.
 */
package com.m2x.picsearch.fragment;

import android.view.View;

import com.m2x.picsearch.core.Config;
import com.m2x.picsearch.widget.DialogUtil.OnItemSelectedListener;

class SettingsFragment$2 implements OnItemSelectedListener {
    final SettingsFragment fragment;

    SettingsFragment$2(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public void onItemSelected(int position, CharSequence itemText, View itemView) {
        switch (position) {
            case 0:
                Config.setPreviewSize(0);
                return;
            case 1:
                Config.setPreviewSize(1);
                return;
            case 2:
                Config.setPreviewSize(2);
                return;
            default:
                return;
        }
    }
}
