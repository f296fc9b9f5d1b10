package com.m2x.picsearch.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class GroupItemListFragment$$ViewInjector<T extends GroupItemListFragment> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.castView((View) finder.findRequiredView(source, 2131558633, "field 'mListView'"), 2131558633, "field 'mListView'");
    target.listView = (com.handmark.pulltorefresh.library.PullToRefreshListView) view;
    target.bottomBar = (View) finder.findRequiredView(source, 2131558551, "field 'mBottomBar'");
    target.searchBox = (View) finder.findRequiredView(source, 2131558638, "field 'mSearchBox'");
    view = finder.castView((View) finder.findRequiredView(source, 2131558642, "field 'mSearchText'"), 2131558642, "field 'mSearchText'");
    target.searchText = (android.widget.EditText) view;
    view = finder.castView((View) finder.findRequiredView(source, 2131558634, "field 'mPageNumView'"), 2131558634, "field 'mPageNumView'");
    target.pageNumView = (android.widget.TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, 2131558640, "field 'mSearchTypeView'"), 2131558640, "field 'mSearchTypeView'");
    target.searchTypeView = (android.widget.TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, 2131558631, "field 'mBannerAdView'"), 2131558631, "field 'mBannerAdView'");
    target.bannerAdView = (com.google.android.gms.ads.AdView) view;
    view = (View) finder.findRequiredView(source, 2131558637, "method 'onSearchClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.showSearchBox();
      }
    });
    view = (View) finder.findRequiredView(source, 2131558641, "method 'onSearchConfirmClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.confirmSearch();
      }
    });
    view = (View) finder.findRequiredView(source, 2131558635, "method 'onPreviousPageClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.previousPage();
      }
    });
    view = (View) finder.findRequiredView(source, 2131558636, "method 'onNextPageClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.nextPage();
      }
    });
    view = (View) finder.findRequiredView(source, 2131558639, "method 'onSearchTypeClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.showSearchTypeMenu();
      }
    });
  }

  @Override public void reset(T target) {
    target.listView = null;
    target.bottomBar = null;
    target.searchBox = null;
    target.searchText = null;
    target.pageNumView = null;
    target.searchTypeView = null;
    target.bannerAdView = null;
  }
}
