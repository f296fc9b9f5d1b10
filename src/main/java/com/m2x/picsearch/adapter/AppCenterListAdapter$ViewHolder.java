package com.m2x.picsearch.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final  class AppCenterListAdapter$ViewHolder extends RecyclerView.ViewHolder {
    public Button button;
    public TextView description;
    public ImageView icon;
    public TextView subtitle;
    public TextView title;
    
    public AppCenterListAdapter$ViewHolder(View view) {
        super(view);
        icon= (ImageView) view.findViewById(2131558496);
        title = (TextView)view.findViewById(2131558544);
        subtitle = (TextView)view.findViewById(2131558545);
        description = (TextView)view.findViewById(2131558548);
        button = (Button)view.findViewById(2131558546);
    }
}
