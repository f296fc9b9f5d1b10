/*
 * Handles a tap on a suggestion row's subscribe button. It keeps the row position and item from
 * bind time and passes both to the adapter's listener if one is set.
 */
package com.m2x.picsearch.adapter;

import android.view.View;

import com.m2x.picsearch.model.FeedConfig;

class FeedSuggestListAdapter$1 implements View.OnClickListener {
    final FeedSuggestListAdapter adapter;
    final int position;
    final FeedConfig.Item item;

    FeedSuggestListAdapter$1(FeedSuggestListAdapter adapter, int position, FeedConfig.Item item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    public void onClick(View view) {
        if (adapter.itemClickedListener != null) {
            adapter.itemClickedListener.onItemClicked(position, item);
        }
    }
}
