/*
 * Lists the categories of an ImageGroupConfig in a grid, each with its name and icon, reusing the
 * feed grid cell layout.
 */
package com.m2x.picsearch.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.m2x.picsearch.R;
import com.m2x.picsearch.core.SecondaryImageLoader;
import com.m2x.picsearch.model.ImageGroupConfig;

/**
 * 组图分类网格：图标和名称
 */
public class GroupGridAdapter extends BaseAdapter {
    private ImageGroupConfig config;

    public GroupGridAdapter setConfig(ImageGroupConfig config) {
        this.config = config;
        return this;
    }

    @Override
    public int getCount() {
        // With no config the grid is empty, which also keeps getItem and getView from being called
        // with a null config.
        return config == null ? 0 : config.categories.size();
    }

    @Override
    public Object getItem(int position) {
        return config.categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay the same across config changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A view is inflated only when there is none to recycle. Recycled views get new text
            // and a new image on every call.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_grid, parent, false);
        }
        ImageGroupConfig.CategoryInfo category = config.categories.get(position);
        ((TextView) convertView.findViewById(R.id.title)).setText(category.name);
        SecondaryImageLoader.getShared().displayImage(category.iconUrl, (ImageView) convertView.findViewById(R.id.image));
        return convertView;
    }
}
