/*
 * Hosts a fresh ChangeNicknameFragment inside the SingleFragmentActivity shell, titled with the
 * change_nickname string.
 */
package com.m2x.picsearch.activity;

import android.support.v4.app.Fragment;

import com.m2x.picsearch.R;
import com.m2x.picsearch.fragment.ChangeNicknameFragment;

public class ChangeNicknameActivity extends SingleFragmentActivity {

    @Override
    protected String getTitleText() {
        return getString(R.string.change_nickname);
    }

    @Override
    protected Fragment createFragment() {
        return new ChangeNicknameFragment();
    }
}
