/*
 * Shows the login screen: a single-fragment activity titled with the login string that hosts a new
 * LoginFragment instance.
 */
package com.m2x.picsearch.activity;

import android.support.v4.app.Fragment;

import com.m2x.picsearch.R;
import com.m2x.picsearch.fragment.LoginFragment;

public class LoginActivity extends SingleFragmentActivity {
    @Override
    protected String getTitleText() {
        return getString(R.string.action_login);
    }

    @Override
    protected Fragment createFragment() {
        return new LoginFragment();
    }
}
