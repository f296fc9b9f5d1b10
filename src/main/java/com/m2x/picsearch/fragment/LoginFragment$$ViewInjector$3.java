/*
 * Click handler for the forget_password view that calls LoginFragment.openForgetPassword(); a
 * second tap arriving right after the first is ignored by the debouncing base class.
 */
package com.m2x.picsearch.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginFragment$$ViewInjector$3 extends DebouncingOnClickListener {
  LoginFragment$$ViewInjector$3(LoginFragment$$ViewInjector injector, LoginFragment target) {
    this.injector = injector;
    this.target = target;
  }

  final LoginFragment$$ViewInjector injector;
  final LoginFragment target;

  @Override public void doClick(View view) {
    target.openForgetPassword();
  }
}
