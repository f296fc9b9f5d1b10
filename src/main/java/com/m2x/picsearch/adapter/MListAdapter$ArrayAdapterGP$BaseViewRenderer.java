package com.m2x.picsearch.adapter;

import android.view.View;

/**
 * Base view renderer for {@link MListAdapter$ArrayAdapterGP}.
 *
 * @param <T> View renderer's underlying data type
 */
public interface MListAdapter$ArrayAdapterGP$BaseViewRenderer<T> {

    /**
     * @param itemView view to render data to
     * @param t        underlying data
     */
    void render(View itemView, T t, int position);
}
