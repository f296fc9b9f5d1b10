/*
 * Hosts a fresh ChangePasswordFragment inside the SingleFragmentActivity shell, titled with the
 * change_password string.
 */
package com.m2x.picsearch.activity;

import android.support.v4.app.Fragment;

import com.m2x.picsearch.R;
import com.m2x.picsearch.fragment.ChangePasswordFragment;

public class ChangePasswordActivity extends SingleFragmentActivity {

    @Override
    protected String getTitleText() {
        return getString(R.string.change_password);
    }

    @Override
    protected Fragment createFragment() {
        return new ChangePasswordFragment();
    }
}
