package com.m2x.picsearch.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ChangePasswordFragment$$ViewInjector<T extends ChangePasswordFragment>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source)
  {
    target.oldPasswordView = ((EditText)finder.castView((View)finder.findRequiredView(source, 2131558618, "field 'mPasswordView'"), 2131558618, "field 'mPasswordView'"));
    target.newPasswordView = ((EditText)finder.castView((View)finder.findRequiredView(source, 2131558619, "field 'mNewPasswordView'"), 2131558619, "field 'mNewPasswordView'"));
    ((View)finder.findRequiredView(source, 2131558617, "method 'onOkClicked'")).setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.changePassword();
      }
    });
  }

  public void reset(T target)
  {
    target.oldPasswordView = null;
    target.newPasswordView = null;
  }
}
