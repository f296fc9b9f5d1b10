/*
 * Supplies the title and, on each createFragment call, a new FortgetPasswordFragment for a
 * single-fragment screen used to recover a password.
 */
package com.m2x.picsearch.activity;

import android.support.v4.app.Fragment;

import com.m2x.picsearch.R;
import com.m2x.picsearch.fragment.FortgetPasswordFragment;

public class ForgetPasswordActivity extends SingleFragmentActivity {
    @Override
    protected String getTitleText() {
        return getString(R.string.action_forget_password);
    }

    @Override
    protected Fragment createFragment() {
        return new FortgetPasswordFragment();
    }


}
