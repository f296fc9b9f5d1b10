/*
 * Shows the sign-up screen: a single-fragment activity titled with the register string that hosts
 * a new RegisterFragment instance each time.
 */
package com.m2x.picsearch.activity;

import android.support.v4.app.Fragment;

import com.m2x.picsearch.R;
import com.m2x.picsearch.fragment.RegisterFragment;

public class RegisterActivity extends SingleFragmentActivity {
    @Override
    protected String getTitleText() {
        return getString(R.string.action_register);
    }

    @Override
    protected Fragment createFragment() {
        return new RegisterFragment();
    }
}
