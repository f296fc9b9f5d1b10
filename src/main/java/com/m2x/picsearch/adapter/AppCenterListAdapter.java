/*
 * RecyclerView adapter for the app-center list. setItems stores the list and refreshes,
 * onCreateViewHolder inflates a row into a holder, and onBindViewHolder fills the texts, wires two
 * click handlers and starts the icon load. Click handlers read the listener field when the tap
 * happens, so a listener set later also applies to rows already bound. setItems must run before
 * the view asks for a count, because getItemCount reads the list directly.
 */
package com.m2x.picsearch.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.m2x.picsearch.R;
import com.m2x.picsearch.core.PrimaryImageLoader;
import com.m2x.picsearch.model.AppCenterConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class AppCenterListAdapter extends RecyclerView.Adapter {
    private ArrayList<AppCenterConfig.Item> items;

    /**
     * Package-private so the click handler classes in this package can read it when a tap happens.
     */
    AppCenterListAdapter$OnClickListener onClickListener;

    public AppCenterListAdapter setOnClickListener(AppCenterListAdapter$OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    public AppCenterListAdapter$ViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_center, parent, false);
        AppCenterListAdapter$ViewHolder vh = new AppCenterListAdapter$ViewHolder(v);
        return vh;
    }

    public AppCenterListAdapter setItems(ArrayList<AppCenterConfig.Item> items) {
        this.items = items;
        notifyDataSetChanged();
        return this;
    }

    public void bindHolder(AppCenterListAdapter$ViewHolder holder, int position) {
        AppCenterConfig.Item item = items.get(position);

        holder.title.setText(item.name);
        holder.subtitle.setText(item.size);
        // The description is parsed as HTML, so tags in it appear as styling rather than literal
        // text.
        holder.description.setText(Html.fromHtml(item.description));

        // New handlers are made on each bind, so a recycled row always reports the item it
        // currently shows.
        holder.button.setOnClickListener(new AppCenterListAdapter$1(this, item));

        holder.itemView.setOnClickListener(new AppCenterListAdapter$2(this, item));

        loadImage(item.logoUrl, holder.icon);
    }

    @Override
    public int getItemCount() {
        // items starts out null, so this throws until setItems has been called.
        return items.size();
    }

    private void loadImage(String url, ImageView imageView) {
        // RGB_565 uses half the memory of ARGB_8888 but drops alpha. Results are cached both in
        // memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(false).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true).cacheOnDisk(true).build();
        PrimaryImageLoader.getShared().displayImage(url, imageView, options, new AppCenterListAdapter$3(this, imageView));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns this adapter's own holder type.
        bindHolder((AppCenterListAdapter$ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
