package com.m2x.picsearch.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.m2x.picsearch.view.FeedArticleView;
import com.pnikosis.materialishprogress.ProgressWheel;

public class FeedArticleFragment$$ViewInjector<T extends FeedArticleFragment>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    target.articleView = ((FeedArticleView)finder.castView((View)finder.findRequiredView(source, 2131558418, "field 'mArticleView'"), 2131558418, "field 'mArticleView'"));
    target.progressWheel = ((ProgressWheel)finder.castView((View)finder.findRequiredView(source, 2131558604, "field 'mProgressWheel'"), 2131558604, "field 'mProgressWheel'"));
  }

  public void reset(T target)
  {
    target.articleView = null;
    target.progressWheel = null;
  }
}
