/*
 * Binds the ButterKnife-injected view of SearchActivity by looking up the suggestion_list view and
 * storing it as the activity's suggestionList ListView.
 */
package com.m2x.picsearch.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.m2x.picsearch.R;

public class SearchActivity$$ViewInjector<T extends SearchActivity> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.castView((View) finder.findRequiredView(source, R.id.suggestion_list, "field 'mSuggestionList'"), R.id.suggestion_list, "field 'mSuggestionList'");
    target.suggestionList = (ListView) view;
  }

  /**
   * Drops the reference on reset so the activity no longer holds the list view.
   */
  @Override public void reset(T target) {
    target.suggestionList = null;
  }
}
