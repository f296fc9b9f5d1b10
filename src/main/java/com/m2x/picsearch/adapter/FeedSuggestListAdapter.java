/*
 * List adapter for suggested feeds, with a subscribe button on each row. Rows show the title,
 * description and icon. The button state depends on whether the item's url is in the selected-key
 * set, and markSelected adds a key and refreshes so that row turns into the subscribed state.
 * setItems and setSelectedKeys must both run before the list draws; the set is held by reference,
 * so the caller's own changes appear on the next refresh.
 */
package com.m2x.picsearch.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.m2x.picsearch.R;
import com.m2x.picsearch.core.SecondaryImageLoader;
import com.m2x.picsearch.model.FeedConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashSet;

public class FeedSuggestListAdapter extends BaseAdapter {

    private ArrayList<FeedConfig.Item> items;
    /**
     * Holds item url values. getView checks each row's url against this set.
     */
    private HashSet<String> selectedKeys;

    FeedSuggestListAdapter$OnItemClickedListener itemClickedListener;

    private void loadImage(String url, ImageView imageView) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(false).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true).cacheOnDisk(true).build();
        SecondaryImageLoader.getShared().displayImage(url, imageView, options, new FeedSuggestListAdapter$2(this, imageView));
    }

    public FeedSuggestListAdapter setOnItemClickedListener(FeedSuggestListAdapter$OnItemClickedListener onItemClickedListener) {
        this.itemClickedListener = onItemClickedListener;
        return this;
    }

    public FeedSuggestListAdapter setItems(ArrayList<FeedConfig.Item> items) {
        this.items = items;
        return this;
    }

    public FeedSuggestListAdapter setSelectedKeys(HashSet<String> keys) {
        this.selectedKeys = keys;
        return this;
    }

    /**
     * Adding a key already present leaves the set unchanged but still refreshes the list.
     */
    public void markSelected(String key) {
        selectedKeys.add(key);
        notifyDataSetChanged();
    }

    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        FeedSuggestListAdapter$ViewHolder holder;
        // Every row uses one layout, so a non-null convertView always carries this holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_suggest, parent, false);
            holder = new FeedSuggestListAdapter$ViewHolder();
            holder.icon = (ImageView)convertView.findViewById(R.id.image);
            holder.title = (TextView)convertView.findViewById(R.id.title);
            holder.subtitle = (TextView)convertView.findViewById(R.id.summary);
            holder.actionButton = (Button)convertView.findViewById(R.id.action_button);
            convertView.setTag(holder);
        } else {
            holder = (FeedSuggestListAdapter$ViewHolder)convertView.getTag();
        }

        final FeedConfig.Item item = items.get(position);

        holder.title.setText(item.title);
        holder.subtitle.setText(item.description);

        // The icon loads through the secondary loader, so it shares that loader's caches with the
        // feed grid rather than with the primary loader.
        loadImage(item.iconUrl, holder.icon);

        // For a subscribed row, both the enabled state and the label are set, so a recycled row
        // never keeps the other state's look.
        if (selectedKeys.contains(item.url)) {
            holder.actionButton.setEnabled(false);
            holder.actionButton.setText(parent.getContext().getString(R.string.subscribed));
        } else {
            holder.actionButton.setEnabled(true);
            holder.actionButton.setText(parent.getContext().getString(R.string.subscribe));
            // A handler is attached only in this branch. In the subscribed branch the button is
            // disabled, so a disabled button does not deliver a tap to any handler left from an
            // earlier bind.
            holder.actionButton.setOnClickListener(new FeedSuggestListAdapter$1(this, position, item));
        }

        return convertView;
    }
}
