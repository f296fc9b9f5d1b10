/*
 * Turns the slideshow-interval choice into milliseconds: row n means n+1 seconds, so position 2
 * stores 3000. showSlideshowIntervalDialog applies the inverse to preselect the row.
 */
package com.m2x.picsearch.fragment;

import android.view.View;

import com.m2x.picsearch.core.Config;
import com.m2x.picsearch.widget.DialogUtil.OnItemSelectedListener;

class SettingsFragment$4 implements OnItemSelectedListener {
    final SettingsFragment fragment;

    SettingsFragment$4(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public void onItemSelected(int position, CharSequence itemText, View itemView) {
        Config.setInterval((position + 1) * 1000);
    }
}
