/*
 * Binds RegisterFragment's four input fields and its OK button from the inflated layout. inject
 * casts each looked-up view into the matching field, throwing if an id is missing, and gives the
 * OK button a debounced listener that calls submit. reset nulls the four fields but leaves the
 * listener on the button.
 */
package com.m2x.picsearch.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.m2x.picsearch.R;

/**
 * <p>Binds the views and click handler of RegisterFragment.</p>
 */
public class RegisterFragment$$ViewInjector<T extends com.m2x.picsearch.fragment.RegisterFragment> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.nickname, "field 'mNicknameView'");
    target.nicknameView = finder.castView(view, R.id.nickname, "field 'mNicknameView'");
    view = (View) finder.findRequiredView(source, R.id.email, "field 'mEmailView'");
    target.emailView = finder.castView(view, R.id.email, "field 'mEmailView'");
    view = (View) finder.findRequiredView(source, R.id.password, "field 'mPasswordView'");
    target.passwordView = finder.castView(view, R.id.password, "field 'mPasswordView'");
    view = (View) finder.findRequiredView(source, R.id.password_confirm, "field 'mPasswordView2'");
    target.passwordConfirmView = finder.castView(view, R.id.password_confirm, "field 'mPasswordView2'");
    // The debounced listener drops a second tap that arrives before the first is handled, so a
    // double tap sends one registration request.
    view = (View) finder.findRequiredView(source, R.id.ok_button, "method 'onOkClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View v) {
          
          target.submit();
        }
      });
  }

  /**
   * Nulls only the four input fields; the button keeps its listener.
   */
  @Override public void reset(T target) {
    target.nicknameView = null;
    target.emailView = null;
    target.passwordView = null;
    target.passwordConfirmView = null;
  }
}
