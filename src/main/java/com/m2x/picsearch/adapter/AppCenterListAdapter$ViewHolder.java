/*
 * Holds the views of one app-center row. They are looked up once when the row is inflated, so
 * binding does not search the view tree again.
 */
package com.m2x.picsearch.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.m2x.picsearch.R;

public final  class AppCenterListAdapter$ViewHolder extends RecyclerView.ViewHolder {
    public Button button;
    public TextView description;
    public ImageView icon;
    public TextView subtitle;
    public TextView title;
    
    public AppCenterListAdapter$ViewHolder(View view) {
        super(view);
        // These ids must exist in item_app_center: the title comes from name, the subtitle from
        // size and the button from download.
        icon= (ImageView) view.findViewById(R.id.icon);
        title = (TextView)view.findViewById(R.id.name);
        subtitle = (TextView)view.findViewById(R.id.size);
        description = (TextView)view.findViewById(R.id.description);
        button = (Button)view.findViewById(R.id.download);
    }
}
