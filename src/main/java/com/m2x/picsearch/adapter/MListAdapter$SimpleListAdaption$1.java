/*
 * Scroll listener that asks a MoreLoader on each scroll whether the list is near its end. If it
 * is, and the adaption is not already loading, it starts a load.
 */
package com.m2x.picsearch.adapter;

import android.widget.AbsListView;
import android.widget.AdapterView;

class MListAdapter$SimpleListAdaption$1 implements AbsListView.OnScrollListener {
    final MListAdapter$SimpleListAdaption adaption;

    final MListAdapter$SimpleListAdaption$MoreLoader moreLoader;

    final AdapterView listView;

    MListAdapter$SimpleListAdaption$1(MListAdapter$SimpleListAdaption adaption,
                                      MListAdapter$SimpleListAdaption$MoreLoader moreLoader, AdapterView listView) {
        this.adaption = adaption;
        this.moreLoader = moreLoader;
        this.listView = listView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Both checks run on every scroll event; the adaption's loadingMore flag stops a second
        // load from starting while one is pending.
        if (moreLoader.shouldLoadMore(listView, firstVisibleItem, visibleItemCount, totalItemCount) &&
                !adaption.loadingMore) {
            // The flag is set before loadMore runs, so a scroll event raised during that call sees
            // it and does not start another load.
            adaption.loadingMore = true;
            moreLoader.loadMore(new MListAdapter$SimpleListAdaption$1$1(this));
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
