/*
 * Binds MyInfoFragment's five display views and three click actions to views in an inflated
 * layout. inject looks up each id, casts the view into the matching package-visible field of the
 * target, and attaches debounced click listeners that call the fragment's nickname editor,
 * password editor and logout methods. reset clears only the five view fields, and the listeners
 * stay on the views. inject needs the layout to exist already, which is why
 * MyInfoFragment.onCreateView calls ButterKnife.inject right after inflating.
 */
package com.m2x.picsearch.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.m2x.picsearch.R;

/**
 * <p>Binds the views and click handlers of MyInfoFragment.</p>
 */
public class MyInfoFragment$$ViewInjector<T extends com.m2x.picsearch.fragment.MyInfoFragment> implements Injector<T> {
  /**
   * source is the root view searched for each id. findRequiredView throws rather than return null
   * when an id is absent, so after a successful call every field set here is non-null. The quoted
   * text is only used in that error message.
   */
  @Override public void inject(final Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each field or listener takes its value before the next
    // lookup overwrites it.
    View view;
    view = (View) finder.findRequiredView(source, R.id.nickname, "field 'mNicknameView'");
    target.nicknameView = finder.castView(view, R.id.nickname, "field 'mNicknameView'");
    view = (View) finder.findRequiredView(source, R.id.email, "field 'mEmailView'");
    target.emailView = finder.castView(view, R.id.email, "field 'mEmailView'");
    view = (View) finder.findRequiredView(source, R.id.credits, "field 'mCreditsView'");
    target.creditsView = finder.castView(view, R.id.credits, "field 'mCreditsView'");
    view = (View) finder.findRequiredView(source, R.id.vip_level, "field 'mVipLevelView'");
    target.vipLevelView = finder.castView(view, R.id.vip_level, "field 'mVipLevelView'");
    view = (View) finder.findRequiredView(source, R.id.info_banner, "field 'mBannerView'");
    target.bannerView = finder.castView(view, R.id.info_banner, "field 'mBannerView'");
    view = (View) finder.findRequiredView(source, R.id.set_nickname, "method 'onSetNicknameClicked'");
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one has
    // been handled, so a double tap opens one editor, not two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View v) {
          
          target.openNicknameEditor();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.btn_change_password, "method 'onChangePasswordClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View v) {
          
          target.openPasswordEditor();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.logout, "method 'onLogoutClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View v) {
          
          // Debouncing matters here too: logout finishes the activity and starts the login screen,
          // and a second quick tap would do both again.
          target.logout();
        }
      });
  }

  /**
   * Only fields are nulled; the click listeners remain attached to views that may still exist.
   */
  @Override public void reset(T target) {
    target.nicknameView = null;
    target.emailView = null;
    target.creditsView = null;
    target.vipLevelView = null;
    target.bannerView = null;
  }
}
