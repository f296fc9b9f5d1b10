/*
 * Binds the feedback content, mail and mobile fields, and wires the submit button to
 * onSubmitClicked. The button uses a DebouncingOnClickListener that folds rapid repeat taps into
 * one call. reset clears the three fields but leaves the button listener in place.
 */
package com.m2x.picsearch.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.m2x.picsearch.R;

public class FeedbackFragment$$ViewInjector<T extends FeedbackFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
        target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
        view = finder.findRequiredView(source, R.id.mail, "field 'mMail'");
        target.mMail = finder.castView(view, R.id.mail, "field 'mMail'");
        view = finder.findRequiredView(source, R.id.mobile, "field 'mMobile'");
        target.mMobile = finder.castView(view, R.id.mobile, "field 'mMobile'");
        // The description string names the target method, so a missing submit view is reported
        // against onSubmitClicked.
        view = finder.findRequiredView(source, R.id.submit, "method 'onSubmitClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onSubmitClicked();
            }
        });
    }

    @Override public void reset(T target) {
        target.mContent = null;
        target.mMail = null;
        target.mMobile = null;
    }
}
