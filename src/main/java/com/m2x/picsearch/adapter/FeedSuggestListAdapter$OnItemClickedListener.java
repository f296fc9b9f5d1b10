/*
 * Reports a subscribe tap with the row position and its feed item.
 */
package com.m2x.picsearch.adapter;

import com.m2x.picsearch.model.FeedConfig;

public interface FeedSuggestListAdapter$OnItemClickedListener {
    void onItemClicked(int i, FeedConfig.Item item);
}
