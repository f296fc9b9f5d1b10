package com.m2x.picsearch.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

/**
 * <p>Binds the views and click handlers of MyInfoFragment.</p>
 */
public class MyInfoFragment$$ViewInjector<T extends com.m2x.picsearch.fragment.MyInfoFragment> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, 2131558616, "field 'mNicknameView'");
    target.nicknameView = finder.castView(view, 2131558616, "field 'mNicknameView'");
    view = (View) finder.findRequiredView(source, 2131558627, "field 'mEmailView'");
    target.emailView = finder.castView(view, 2131558627, "field 'mEmailView'");
    view = (View) finder.findRequiredView(source, 2131558650, "field 'mCreditsView'");
    target.creditsView = finder.castView(view, 2131558650, "field 'mCreditsView'");
    view = (View) finder.findRequiredView(source, 2131558651, "field 'mVipLevelView'");
    target.vipLevelView = finder.castView(view, 2131558651, "field 'mVipLevelView'");
    view = (View) finder.findRequiredView(source, 2131558648, "field 'mBannerView'");
    target.bannerView = finder.castView(view, 2131558648, "field 'mBannerView'");
    view = (View) finder.findRequiredView(source, 2131558649, "method 'onSetNicknameClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View v) {
          
          target.openNicknameEditor();
        }
      });
    view = (View) finder.findRequiredView(source, 2131558652, "method 'onChangePasswordClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View v) {
          
          target.openPasswordEditor();
        }
      });
    view = (View) finder.findRequiredView(source, 2131558653, "method 'onLogoutClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View v) {
          
          target.logout();
        }
      });
  }

  @Override public void reset(T target) {
    target.nicknameView = null;
    target.emailView = null;
    target.creditsView = null;
    target.vipLevelView = null;
    target.bannerView = null;
  }
}
