package com.m2x.picsearch.adapter;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.List;

/**
 * Convenient way to directly bind data to ListView
 *
 * @param <D> ListView's underlying data type
 */
public class MListAdapter$SimpleListAdaption<D> {

    boolean loadingMore;
    private MListAdapter$ArrayAdapterGP<D> adapter;

    /**
     * @param context  used to render ListView items
     * @param listView listView to bind data against
     * @param objects  data to be displayed in ListView
     * @param layoutId specify how ListView item is displayed.
     * @param renderer specify how item view is displayed.
     */
    public MListAdapter$SimpleListAdaption(Context context, AdapterView<ListAdapter> listView,
                                           List<D> objects, int layoutId, MListAdapter$ArrayAdapterGP$BaseViewRenderer<D> renderer) {
        this(context, listView, objects, layoutId, renderer, null);
    }

    /**
     * @param context   context
     * @param listView  listView to bind data against
     * @param objects   data to be displayed in ListView
     * @param layoutId  specify how ListView item is displayed.
     * @param renderer  specify how item view is displayed.
     * @param moreLoader when get near to list's end, load more data and display them in listView
     */
    public MListAdapter$SimpleListAdaption(Context context,
                                           final AdapterView<ListAdapter> listView,
                                           List<D> objects,
                                           int layoutId,
                                           MListAdapter$ArrayAdapterGP$BaseViewRenderer<D> renderer,
                                           final MListAdapter$SimpleListAdaption$MoreLoader<D> moreLoader) {
        loadingMore = false;
        adapter = new MListAdapter$ArrayAdapterGP<>(context, objects, layoutId, renderer);
        listView.setAdapter(adapter);
        if (moreLoader != null) {
            loadingMore = false;
            if (listView instanceof AbsListView) {
                ((AbsListView) listView).setOnScrollListener(
                        new MListAdapter$SimpleListAdaption$1(this, moreLoader, listView));
            } else {
                throw new RuntimeException("auto-load-more feature only supports AdapterView descendent");
            }
        }
    }

    /**
     * get this list's adapter. Through the adapter, you can add new data to the listView
     */
    public MListAdapter$ArrayAdapterGP<D> getAdapter() {
        return adapter;
    }

}
