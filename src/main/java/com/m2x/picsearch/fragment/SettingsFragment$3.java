/*
 * Stores the choice from the thumbnail-resolution dialog with Config.setThumbResolution, mapping
 * row 0 to 0 and row 1 to 1. Any other position is ignored, so extra R.array.thumb_resolutions
 * entries need their own case.
 */
package com.m2x.picsearch.fragment;

import android.view.View;

import com.m2x.picsearch.core.Config;
import com.m2x.picsearch.widget.DialogUtil.OnItemSelectedListener;

class SettingsFragment$3 implements OnItemSelectedListener {
    final SettingsFragment fragment;

    SettingsFragment$3(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public void onItemSelected(int position, CharSequence itemText, View itemView) {
        switch (position) {
            case 0:
                Config.setThumbResolution(0);
                return;
            case 1:
                Config.setThumbResolution(1);
                return;
            default:
                return;
        }
    }
}
