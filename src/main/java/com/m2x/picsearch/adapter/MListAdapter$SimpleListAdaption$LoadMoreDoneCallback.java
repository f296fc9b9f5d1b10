/*
 * The type passed to MoreLoader.loadMore; it declares no methods and only fixes the data type.
 */
package com.m2x.picsearch.adapter;

public interface MListAdapter$SimpleListAdaption$LoadMoreDoneCallback<D> {
}
