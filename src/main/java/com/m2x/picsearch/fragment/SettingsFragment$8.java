/*
 * Writes every change of the fetch-only-on-Wi-Fi switch straight to Config. initViews sets the
 * initial state before attaching this listener, so that state is not written back.
 */
package com.m2x.picsearch.fragment;

import android.widget.CompoundButton;

import com.m2x.picsearch.core.Config;

class SettingsFragment$8 implements CompoundButton.OnCheckedChangeListener {
    final SettingsFragment fragment;

    SettingsFragment$8(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean newState) {
        Config.setFetchOnlyWifi(newState);
    }
}
