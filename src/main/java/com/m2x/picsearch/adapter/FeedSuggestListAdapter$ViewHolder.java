/*
 * Views of one suggested-feed row, stored as the row's tag for reuse when it is recycled.
 */
package com.m2x.picsearch.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class FeedSuggestListAdapter$ViewHolder {
    public Button actionButton;
    public ImageView icon;
    public TextView title;
    public TextView subtitle;
}
