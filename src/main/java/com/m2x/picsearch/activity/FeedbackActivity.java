/*
 * Supplies the title and a new FeedbackFragment for a single-fragment screen showing the feedback
 * form.
 */
package com.m2x.picsearch.activity;

import android.support.v4.app.Fragment;

import com.m2x.picsearch.R;
import com.m2x.picsearch.fragment.FeedbackFragment;

public class FeedbackActivity extends SingleFragmentActivity {
    @Override
    protected String getTitleText() {
        return getString(R.string.feedback);
    }

    @Override
    protected Fragment createFragment() {
        return new FeedbackFragment();
    }
}
