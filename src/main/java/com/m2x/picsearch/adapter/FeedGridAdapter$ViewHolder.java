/*
 * Views of one feed-grid cell, stored as the cell's tag so they can be reused.
 */
package com.m2x.picsearch.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class FeedGridAdapter$ViewHolder {
    public View badge;
    public ImageView icon;
    public TextView title;
}
