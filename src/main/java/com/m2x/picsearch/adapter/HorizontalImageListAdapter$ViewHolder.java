/*
 * Holds the single ImageView of an inflated item_horizontal_image row, looked up by id once so
 * that binding does not search the view tree again.
 */
package com.m2x.picsearch.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.m2x.picsearch.R;

public final class HorizontalImageListAdapter$ViewHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;

    public HorizontalImageListAdapter$ViewHolder(View view) {
        super(view);
        imageView = (ImageView) view.findViewById(R.id.imageView);
    }
}
