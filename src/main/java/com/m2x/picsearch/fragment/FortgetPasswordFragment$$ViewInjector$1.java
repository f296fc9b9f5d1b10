/*
 * Click listener that the view injector sets on the OK button; each click the debouncing base
 * class lets through runs the fragment's reset-email flow.
 */
package com.m2x.picsearch.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FortgetPasswordFragment$$ViewInjector$1 extends DebouncingOnClickListener {

  FortgetPasswordFragment$$ViewInjector$1(FortgetPasswordFragment$$ViewInjector viewInjector, FortgetPasswordFragment fortgetPasswordFragment) {
    this.injector = viewInjector;
    this.fragment = fortgetPasswordFragment;
  }

  @Override
  public void doClick(View view) {
    fragment.sendResetEmail();
  }

  final FortgetPasswordFragment$$ViewInjector injector;
  final FortgetPasswordFragment fragment;
}
