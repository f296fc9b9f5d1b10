/*
 * Binds the change-password screen's two password fields and OK button from an inflated layout
 * onto a ChangePasswordFragment, and clears the field references again in reset.
 */
package com.m2x.picsearch.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.m2x.picsearch.R;

public class ChangePasswordFragment$$ViewInjector<T extends ChangePasswordFragment>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source)
  {
    // findRequiredView throws if the id is missing; the quoted label only names the binding in
    // that error.
    target.oldPasswordView = ((EditText)finder.castView((View)finder.findRequiredView(source, R.id.password, "field 'mPasswordView'"), R.id.password, "field 'mPasswordView'"));
    target.newPasswordView = ((EditText)finder.castView((View)finder.findRequiredView(source, R.id.new_password, "field 'mNewPasswordView'"), R.id.new_password, "field 'mNewPasswordView'"));
    ((View)finder.findRequiredView(source, R.id.ok_button, "method 'onOkClicked'")).setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.changePassword();
      }
    });
  }

  /**
   * Only the field references are cleared; the OK button's listener stays on the view.
   */
  public void reset(T target)
  {
    target.oldPasswordView = null;
    target.newPasswordView = null;
  }
}
