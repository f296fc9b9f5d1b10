/*
 * Binds AboutFragment's view: inject assigns the required version TextView and wires the feedback
 * view's click to openFeedback, with the debouncing listener dropping rapid repeat clicks; reset
 * clears the field so the view is not held after the layout goes away.
 */
package com.m2x.picsearch.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.m2x.picsearch.R;

public class AboutFragment$$ViewInjector<T extends AboutFragment> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.versionView = finder.castView(finder.findRequiredView(source, R.id.version, "field 'mVersionView'"), R.id.version, "field 'mVersionView'");
    ((View) finder.findRequiredView(source, R.id.feedback, "method 'onFeedbackClicked'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.openFeedback();
      }
    });
  }

  @Override
  public void reset(T target) {
    target.versionView = null;
  }
}
