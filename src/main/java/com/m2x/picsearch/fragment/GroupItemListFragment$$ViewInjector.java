/*
 * Wires the item-list fragment's layout to its fields and buttons. inject looks up seven required
 * views, casts each to its field type and assigns it to the target, and fails if any id is
 * missing. It then attaches click handlers to five buttons: search, confirm, previous page, next
 * page and search type. They call showSearchBox, confirmSearch, previousPage, nextPage and
 * showSearchTypeMenu. Each handler is a DebouncingOnClickListener, which drops rapid repeat taps.
 * reset nulls only the seven view fields and leaves the listeners on the views.
 */
package com.m2x.picsearch.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.m2x.picsearch.R;

public class GroupItemListFragment$$ViewInjector<T extends GroupItemListFragment> implements Injector<T> {
  /**
   * target is final so the anonymous click listeners below can capture it.
   */
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.listView, "field 'mListView'"), R.id.listView, "field 'mListView'");
    target.listView = (com.handmark.pulltorefresh.library.PullToRefreshListView) view;
    // bottomBar and searchBox are plain View fields, so they are assigned without a castView
    // check.
    target.bottomBar = (View) finder.findRequiredView(source, R.id.bottom_bar, "field 'mBottomBar'");
    target.searchBox = (View) finder.findRequiredView(source, R.id.search_box, "field 'mSearchBox'");
    view = finder.castView((View) finder.findRequiredView(source, R.id.search_text, "field 'mSearchText'"), R.id.search_text, "field 'mSearchText'");
    target.searchText = (android.widget.EditText) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.page_num, "field 'mPageNumView'"), R.id.page_num, "field 'mPageNumView'");
    target.pageNumView = (android.widget.TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.search_type, "field 'mSearchTypeView'"), R.id.search_type, "field 'mSearchTypeView'");
    target.searchTypeView = (android.widget.TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.banner, "field 'mBannerAdView'"), R.id.banner, "field 'mBannerAdView'");
    target.bannerAdView = (com.google.android.gms.ads.AdView) view;
    // The description string names a method, but the handler calls showSearchBox on the target.
    view = (View) finder.findRequiredView(source, R.id.search_button, "method 'onSearchClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.showSearchBox();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.search_confirm, "method 'onSearchConfirmClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.confirmSearch();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.prev_page, "method 'onPreviousPageClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.previousPage();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.next_page, "method 'onNextPageClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.nextPage();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.search_type_button, "method 'onSearchTypeClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.showSearchTypeMenu();
      }
    });
  }

  /**
   * Only the view fields are cleared; the listeners set in inject stay on their views until those
   * views are discarded.
   */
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
