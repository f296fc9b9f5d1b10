/*
 * Supplies more list data on demand: shouldLoadMore is checked on each scroll, and loadMore runs
 * when it returns true and no load is pending.
 */
package com.m2x.picsearch.adapter;

import android.widget.AdapterView;
import android.widget.ListAdapter;

public interface MListAdapter$SimpleListAdaption$MoreLoader<D> {

    void loadMore(MListAdapter$SimpleListAdaption$LoadMoreDoneCallback<D> callback);

    boolean shouldLoadMore(AdapterView<ListAdapter> view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
