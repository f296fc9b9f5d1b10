/*
 * Views of one feed-entry row, stored as the row's tag so recycled rows skip the view lookups.
 */
package com.m2x.picsearch.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FeedItemListAdapter$ViewHolder {
    public ImageView icon;
    public TextView title;
    public TextView summary;
    public TextView detail;
}
