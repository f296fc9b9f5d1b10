/*
 * Shows the user's own profile: a single-fragment activity titled with the my-info string that
 * hosts a new MyInfoFragment instance.
 */
package com.m2x.picsearch.activity;

import android.support.v4.app.Fragment;

import com.m2x.picsearch.R;
import com.m2x.picsearch.fragment.MyInfoFragment;

public class MyInfoActivity extends SingleFragmentActivity {
    @Override
    protected String getTitleText() {
        return getString(R.string.action_my_info);
    }

    @Override
    protected Fragment createFragment() {
        return new MyInfoFragment();
    }
}
