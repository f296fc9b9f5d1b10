/*
 * Stores the thread-pool choice as position + 1, so the first row means one thread.
 * showThreadPoolSizeDialog subtracts one to preselect the current count.
 */
package com.m2x.picsearch.fragment;

import android.view.View;

import com.m2x.picsearch.core.Config;
import com.m2x.picsearch.widget.DialogUtil.OnItemSelectedListener;

class SettingsFragment$5 implements OnItemSelectedListener {
    final SettingsFragment fragment;

    SettingsFragment$5(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public void onItemSelected(int position, CharSequence itemText, View itemView) {
        Config.setThreadCount(position + 1);
    }
}
