/*
 * Binds FortgetPasswordFragment's views from a layout source. inject finds the email field and the
 * OK button by id, and fails if either is missing. It stores the field and wires the button's
 * click to sendResetEmail. reset clears only the email field reference.
 */
package com.m2x.picsearch.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.m2x.picsearch.R;

public class FortgetPasswordFragment$$ViewInjector<T extends FortgetPasswordFragment> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.email, "field 'mEmailView'");
    target.emailView = finder.castView(view, R.id.email, "field 'mEmailView'");
    view = finder.findRequiredView(source, R.id.ok_button, "method 'onOkClicked'");
    view.setOnClickListener(new FortgetPasswordFragment$$ViewInjector$1(this, target));
  }

  @Override public void reset(T target) {
    target.emailView = null;
  }
}
