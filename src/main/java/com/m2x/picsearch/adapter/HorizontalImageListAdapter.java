/*
 * Adapts a list of image URLs to a RecyclerView of images that share one height. Callers chain
 * setItems, setImageSize and setTargetHeight. Each bind then sizes the item's ImageView from those
 * shared values and starts an asynchronous load through the shared PrimaryImageLoader. The load's
 * listener swaps the placeholder, the error icon and the scale type.
 */
package com.m2x.picsearch.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.m2x.picsearch.R;
import com.m2x.picsearch.core.PrimaryImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class HorizontalImageListAdapter extends RecyclerView.Adapter<HorizontalImageListAdapter$ViewHolder> {
    private ArrayList<String> items;

    private int imageWidth;
    private int imageHeight;
    /**
     * Pixel height given to every item view; the width is derived from it and the image's aspect
     * ratio.
     */
    private int targetHeight;

    public HorizontalImageListAdapter setTargetHeight(int targetHeight) {
        this.targetHeight = targetHeight;
        return this;
    }

    public HorizontalImageListAdapter setImageSize(int width, int height) {
        imageWidth = width;
        imageHeight = height;
        return this;
    }

    private void adjustImageSize(ImageView imageView) {
        // Keeps the inflated layout's own size when setImageSize was never called or was given a
        // zero side, which also avoids dividing by zero.
        if(imageHeight == 0 || imageWidth == 0)
            return;

        imageView.getLayoutParams().height = targetHeight;
        // Keeps the aspect ratio: with targetHeight 200 and a 300x150 image, the width is
        // (int)(200 * 300f / 150) = 400. If targetHeight was never set, it is 0 and so is the
        // width.
        imageView.getLayoutParams().width = (int) (targetHeight * (float) imageWidth / imageHeight);
    }

    private void loadImage(String url, final ImageView imageView) {
        // RGB_565 takes 2 bytes per pixel and has no alpha, and EXACTLY decodes to the view's
        // size. Memory and disk caching let an item that scrolls back into view skip a new fetch.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(false)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        PrimaryImageLoader.getShared().displayImage(url, imageView, options,
                new HorizontalImageListAdapter$1(this, imageView));
    }

    public void bindItem(HorizontalImageListAdapter$ViewHolder holder, final int position) {
        adjustImageSize(holder.imageView);
        loadImage(items.get(position), holder.imageView);
    }

    public HorizontalImageListAdapter$ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_horizontal_image, parent, false);
        return new HorizontalImageListAdapter$ViewHolder(view);
    }

    public HorizontalImageListAdapter setItems(ArrayList<String> items) {
        this.items = items;
        return this;
    }

    @Override
    public int getItemCount() {
        // setItems must be called before the adapter is used, because the count is read straight
        // from that list.
        return items.size();
    }

    @Override
    public void onBindViewHolder(HorizontalImageListAdapter$ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public HorizontalImageListAdapter$ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }
}
