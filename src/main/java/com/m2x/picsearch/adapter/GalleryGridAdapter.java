/*
 * Shows every image of one ImageDir as a square, center-cropped cell and passes taps and long
 * presses, with the directory and the current position, to optional listeners. setImageDir must be
 * called before the RecyclerView binds or counts items, since both read imageDir.
 */
package com.m2x.picsearch.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.m2x.picsearch.R;
import com.m2x.picsearch.core.SecondaryImageLoader;
import com.m2x.picsearch.gallery.ImageDir;

/**
 * 一个目录中图片的方形网格
 */
public class GalleryGridAdapter extends RecyclerView.Adapter<ImageGridAdapter$ViewHolder> {
    /**
     * Pixel side of each square cell, used for both width and height.
     */
    private final int columnWidth;
    private ImageDir imageDir;
    private GalleryGridAdapter$OnItemClickListener itemClickListener;
    private GalleryGridAdapter$OnItemLongClickListener itemLongClickListener;

    public GalleryGridAdapter(int columnWidth) {
        this.columnWidth = columnWidth;
    }

    public GalleryGridAdapter setImageDir(ImageDir imageDir) {
        this.imageDir = imageDir;
        return this;
    }

    public ImageDir getImageDir() {
        return imageDir;
    }

    public void setOnItemClickListener(GalleryGridAdapter$OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemLongClickListener(GalleryGridAdapter$OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    @Override
    public ImageGridAdapter$ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false);
        ImageGridAdapter$ViewHolder holder = new ImageGridAdapter$ViewHolder(view);
        holder.imageView.getLayoutParams().width = columnWidth;
        holder.imageView.getLayoutParams().height = columnWidth;
        // Center crop fills the square and trims the longer side. A 400x300 photo in a 200-pixel
        // cell is scaled to about 267x200 and trimmed at the sides.
        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ImageGridAdapter$ViewHolder holder, int position) {
        // The image is looked up by position on every bind, so a recycled holder always shows the
        // item at its new position.
        SecondaryImageLoader.getShared().displayImage(imageDir.getImage(position), holder.imageView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position is read at tap time through getAdapterPosition, not taken from
                    // the position at bind time.
                    itemClickListener.onItemClick(imageDir, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemLongClickListener != null) {
                    itemLongClickListener.onItemLongClick(imageDir, holder.getAdapterPosition());
                }
                // True consumes the long press, so the tap listener is not also called.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return imageDir.getImages().size();
    }
}
