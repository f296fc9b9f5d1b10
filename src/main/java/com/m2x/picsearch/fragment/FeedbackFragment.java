/*
 * Collects a feedback message with unchecked mail and mobile fields and sends it through
 * api.sendFeedback behind a progress dialog. A null result is reported as a network error. Any
 * other result shows a toast and closes the hosting activity two seconds later.
 */
package com.m2x.picsearch.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.m2x.picsearch.R;
import com.m2x.picsearch.network.PicSearchApi;

/**
 * 反馈
 */
public class FeedbackFragment extends BaseFragment {

    TextView mContent;
    TextView mMail;
    TextView mMobile;

    public FeedbackFragment() {
        // Required empty public constructor
    }

    void onSubmitClicked() {
        // Content must be 1 to 400 characters, counted on the raw text; longer or empty input
        // shows a dialog and sends nothing.
        if (mContent.getText().toString().length() > 400) {
            showMessageDialog(getString(R.string.input_too_long), getString(R.string.ok));
            return;
        }

        if (mContent.getText().toString().length() <= 0) {
            showMessageDialog(getString(R.string.input_null_error), getString(R.string.ok));
            return;
        }

        showProgressDialog(getString(R.string.submit_pending));
        // The first argument is always an empty string; mail and mobile are sent as typed, even
        // when empty.
        api.sendFeedback("", mMail.getText().toString(),
                mMobile.getText().toString(),
                mContent.getText().toString(), new PicSearchApi.ApiCallback() {
                    @Override
                    public void onResult(String result) {
                        dismissProgressDialog();

                        if (result == null) {
                            showMessageDialog(getString(R.string.network_error), getString(R.string.ok));
                        } else {
                            showToast(getString(R.string.submit_success));

                            // Closes after 2000 ms; the null check skips finish if the fragment
                            // was detached in between.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (getActivity() != null) {
                                        getActivity().finish();
                                    }
                                }
                            }, 2000);
                        }
                    }
                });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        ButterKnife.inject(this, view);
        return view;
    }


}
