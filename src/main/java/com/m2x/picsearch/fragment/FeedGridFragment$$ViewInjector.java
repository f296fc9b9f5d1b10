/*
 * Binds a FeedGridFragment's pull-to-refresh grid from its layout and nulls it in reset.
 */
package com.m2x.picsearch.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.m2x.picsearch.R;

public class FeedGridFragment$$ViewInjector<T extends FeedGridFragment>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    // Fails with an error naming this binding if feed_grid is missing or not a
    // PullToRefreshGridView.
    target.gridView = ((PullToRefreshGridView)finder.castView((View)finder.findRequiredView(source, R.id.feed_grid, "field 'mGridView'"), R.id.feed_grid, "field 'mGridView'"));
  }

  public void reset(T target)
  {
    target.gridView = null;
  }
}
