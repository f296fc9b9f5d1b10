/*
 * Done-callback that the scroll listener passes to MoreLoader.loadMore. Its interface has no
 * methods, so it only holds that listener.
 */
package com.m2x.picsearch.adapter;

class MListAdapter$SimpleListAdaption$1$1
        implements MListAdapter$SimpleListAdaption$LoadMoreDoneCallback {
    final MListAdapter$SimpleListAdaption$1 outer;

    MListAdapter$SimpleListAdaption$1$1(MListAdapter$SimpleListAdaption$1 outer) {
        this.outer = outer;
    }
}
