/*
 * Binds ChangeNicknameFragment's view: inject assigns the required nickname EditText and makes a
 * debounced click on the OK button call changeNickname; reset nulls the field once the view is
 * torn down.
 */
package com.m2x.picsearch.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.m2x.picsearch.R;

public class ChangeNicknameFragment$$ViewInjector<T extends ChangeNicknameFragment> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.nicknameView = finder.castView(finder.findRequiredView(source, R.id.nickname, "field 'mNicknameView'"), R.id.nickname, "field 'mNicknameView'");
    ((View) finder.findRequiredView(source, R.id.ok_button, "method 'onOkClicked'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.changeNickname();
      }
    });
  }

  @Override
  public void reset(T target) {
    target.nicknameView = null;
  }
}
