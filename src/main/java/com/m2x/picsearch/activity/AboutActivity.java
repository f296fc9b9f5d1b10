/*
 * Single-fragment screen, titled with the about string, that hosts an AboutFragment.
 */
package com.m2x.picsearch.activity;

import android.support.v4.app.Fragment;

import com.m2x.picsearch.R;
import com.m2x.picsearch.fragment.AboutFragment;

public class AboutActivity extends SingleFragmentActivity {
    @Override
    protected String getTitleText() {
        return getString(R.string.about);
    }

    @Override
    protected Fragment createFragment() {
        return new AboutFragment();
    }
}
