/*
 * Grid adapter that shows a cell for each feed, plus one trailing cell built from its own layout.
 * Feed cells reuse a tagged holder, show the feed name, show or hide an unread badge, and load the
 * icon through the secondary loader. setDescs must be called before the grid asks for a count, and
 * it does not notify the grid.
 */
package com.m2x.picsearch.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.m2x.feedsdk.core.FeedDesc;
import com.m2x.picsearch.R;
import com.m2x.picsearch.core.SecondaryImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class FeedGridAdapter extends BaseAdapter {
    ArrayList<FeedDesc> descs;

    public FeedGridAdapter setDescs(ArrayList<FeedDesc> descs) {
        this.descs = descs;
        return this;
    }

    // One extra cell at the end for the "add" tile.
    @Override
    public int getCount() {
        // With three feeds the count is 4 and position 3 is the extra cell. An empty list still
        // yields that one cell.
        return descs.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // No item objects are exposed, so callers work from the position alone.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A position equal to the list size is the trailing cell. It is inflated fresh each time
        // and never reuses convertView.
        if (position == descs.size()) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_grid_add, parent, false);
        } else {
            FeedGridAdapter$ViewHolder holder;
            // The trailing cell carries no tag, so when the grid hands it back as convertView, the
            // null-tag check makes a new feed cell instead of a failed cast.
            if (convertView == null || convertView.getTag() == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_grid, parent, false);
                holder = new FeedGridAdapter$ViewHolder();
                holder.icon = (ImageView)convertView.findViewById(R.id.image);
                holder.title = (TextView)convertView.findViewById(R.id.title);
                holder.badge = convertView.findViewById(R.id.badge);
                convertView.setTag(holder);
            } else {
                holder = (FeedGridAdapter$ViewHolder)convertView.getTag();
            }

            final FeedDesc desc = descs.get(position);

            holder.title.setText(desc.getName());
            // The badge shows only for unread feeds. Both branches set visibility, so a recycled
            // cell never keeps the previous feed's badge.
            if (desc.isRead()) {
                holder.badge.setVisibility(View.GONE);
            } else {
                holder.badge.setVisibility(View.VISIBLE);
            }

            loadImage(desc.getIconUrl(), holder.icon);
            return convertView;
        }
    }

    private void loadImage(String url, ImageView imageView) {
        // A null URL skips the loader and shows the broken-image drawable straight away.
        if (url != null) {
            // The options leave the view untouched before loading, decode to RGB_565 with exact
            // scaling, and cache in memory and on disk.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .resetViewBeforeLoading(false).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true).cacheOnDisk(true).build();
            SecondaryImageLoader.getShared().displayImage(url, imageView, options, new FeedGridAdapter$1(this, imageView));
        } else {
            // a recycled cell would keep the icon of the feed it showed before
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setImageResource(R.drawable.ic_broken_image);
        }
    }
}
