/*
 * Shows the about screen: onCreateView inflates the layout, binds versionView and the feedback
 * click, then fills the version line from a format string and the app's version name.
 */
package com.m2x.picsearch.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.m2x.picsearch.R;
import com.m2x.picsearch.activity.FeedbackActivity;
import com.m2x.picsearch.util.Utils;

/**
 * 关于：应用介绍、版本号和意见反馈入口
 */
public class AboutFragment extends BaseFragment {
    // Bound by AboutFragment$$ViewInjector.
    TextView versionView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        // Must run before setText, since versionView stays null until it is bound here.
        ButterKnife.inject(this, view);
        versionView.setText(getString(R.string.about_version, Utils.getAppVersionName(getActivity())));
        return view;
    }

    void openFeedback() {
        startActivity(new Intent(getActivity(), FeedbackActivity.class));
    }
}
