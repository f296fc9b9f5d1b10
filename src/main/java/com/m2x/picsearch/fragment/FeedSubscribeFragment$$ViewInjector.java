/*
 * Binds the url text field into mUrl and makes taps on the subscribe button call
 * onSubscribeClicked. reset clears only mUrl, because the button listener is not kept in a field.
 */
package com.m2x.picsearch.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.m2x.picsearch.R;

public class FeedSubscribeFragment$$ViewInjector<T extends FeedSubscribeFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.url, "field 'mUrl'");
        target.mUrl = finder.castView(view, R.id.url, "field 'mUrl'");
        view = finder.findRequiredView(source, R.id.subscribe, "method 'onSubscribeClicked'");
        // DebouncingOnClickListener collapses rapid repeated taps into a single call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onSubscribeClicked();
            }
        });
    }

    @Override public void reset(T target) {
        target.mUrl = null;
    }
}
