/*
 * Binds LoginFragment's email and password fields from its layout and attaches debounced click
 * handlers to the OK, sign-up and forgotten-password views. Each lookup uses findRequiredView, so
 * any id missing from the layout fails the binding with the given description.
 */
package com.m2x.picsearch.fragment;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.m2x.picsearch.R;

public class LoginFragment$$ViewInjector<T extends LoginFragment> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.email, "field 'mEmailView'"), R.id.email, "field 'mEmailView'");
    target.emailView = (AutoCompleteTextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.password, "field 'mPasswordView'"), R.id.password, "field 'mPasswordView'");
    target.passwordView = (EditText) view;
    // The three buttons are not kept in fields; only their listeners hold the target fragment.
    view = (View) finder.findRequiredView(source, R.id.ok_button, "method 'onOkClicked'");
    view.setOnClickListener(new LoginFragment$$ViewInjector$1(this, target));
    view = (View) finder.findRequiredView(source, R.id.sign_up, "method 'onSignUpClicked'");
    view.setOnClickListener(new LoginFragment$$ViewInjector$2(this, target));
    view = (View) finder.findRequiredView(source, R.id.forget_password, "method 'onForgetPasswordClicked'");
    view.setOnClickListener(new LoginFragment$$ViewInjector$3(this, target));
  }

  /**
   * Clears only the two fields; the click listeners stay attached to the old views.
   */
  @Override public void reset(T target) {
    target.emailView = null;
    target.passwordView = null;
  }
}
