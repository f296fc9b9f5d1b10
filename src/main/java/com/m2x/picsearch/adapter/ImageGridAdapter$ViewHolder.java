/*
 * Holds the views of one grid cell. Image binding uses only imageView, and the footer uses only
 * label and progressBar. The header's bare View has no id or children, so each lookup there finds
 * nothing and all three fields stay null.
 */
package com.m2x.picsearch.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.m2x.picsearch.R;

public class ImageGridAdapter$ViewHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;
    public TextView label;
    public View progressBar;

    public ImageGridAdapter$ViewHolder(View view) {
        super(view);
        imageView = (ImageView) view.findViewById(R.id.imageView);
        label = (TextView) view.findViewById(R.id.label);
        progressBar = view.findViewById(R.id.progressBar);
    }
}
