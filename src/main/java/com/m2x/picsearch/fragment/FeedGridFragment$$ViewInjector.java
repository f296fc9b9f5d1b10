package com.m2x.picsearch.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;

public class FeedGridFragment$$ViewInjector<T extends FeedGridFragment>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    target.gridView = ((PullToRefreshGridView)finder.castView((View)finder.findRequiredView(source, 2131558620, "field 'mGridView'"), 2131558620, "field 'mGridView'"));
  }

  public void reset(T target)
  {
    target.gridView = null;
  }
}
