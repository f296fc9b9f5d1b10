package com.m2x.picsearch.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

/**
 * <p>Binds the views and click handler of RegisterFragment.</p>
 */
public class RegisterFragment$$ViewInjector<T extends com.m2x.picsearch.fragment.RegisterFragment> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, 2131558616, "field 'mNicknameView'");
    target.nicknameView = finder.castView(view, 2131558616, "field 'mNicknameView'");
    view = (View) finder.findRequiredView(source, 2131558627, "field 'mEmailView'");
    target.emailView = finder.castView(view, 2131558627, "field 'mEmailView'");
    view = (View) finder.findRequiredView(source, 2131558618, "field 'mPasswordView'");
    target.passwordView = finder.castView(view, 2131558618, "field 'mPasswordView'");
    view = (View) finder.findRequiredView(source, 2131558654, "field 'mPasswordView2'");
    target.passwordConfirmView = finder.castView(view, 2131558654, "field 'mPasswordView2'");
    view = (View) finder.findRequiredView(source, 2131558617, "method 'onOkClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View v) {
          
          target.submit();
        }
      });
  }

  @Override public void reset(T target) {
    target.nicknameView = null;
    target.emailView = null;
    target.passwordView = null;
    target.passwordConfirmView = null;
  }
}
