/*
 * Binds a FeedArticleFragment's article web view and progress wheel from its layout, and nulls
 * both references in reset.
 */
package com.m2x.picsearch.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.m2x.picsearch.R;
import com.m2x.picsearch.view.FeedArticleView;
import com.pnikosis.materialishprogress.ProgressWheel;

public class FeedArticleFragment$$ViewInjector<T extends FeedArticleFragment>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    // The cast fails with an error naming this binding if the view under article_view is not a
    // FeedArticleView.
    target.articleView = ((FeedArticleView)finder.castView((View)finder.findRequiredView(source, R.id.article_view, "field 'mArticleView'"), R.id.article_view, "field 'mArticleView'"));
    target.progressWheel = ((ProgressWheel)finder.castView((View)finder.findRequiredView(source, R.id.progress_wheel, "field 'mProgressWheel'"), R.id.progress_wheel, "field 'mProgressWheel'"));
  }

  /**
   * Called when the views go away, so the fragment stops holding them.
   */
  public void reset(T target)
  {
    target.articleView = null;
    target.progressWheel = null;
  }
}
