/*
 * Binds image directory summaries to square RecyclerView cells that show a cover, the folder name
 * and the image count, and reports taps and long presses to optional listeners. setDirList copies
 * the list, so later changes go through addDirs and removeDir. getDirList returns that copy
 * itself.
 */
package com.m2x.picsearch.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.m2x.picsearch.R;
import com.m2x.picsearch.core.SecondaryImageLoader;
import com.m2x.picsearch.gallery.ImageDirDesc;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片目录网格：方形封面、目录名和图片数。列表是自己的副本，目录页另有一份
 */
public class GalleryDirGridAdapter extends RecyclerView.Adapter<GalleryDirGridAdapter.ViewHolder> {
    /**
     * Pixel width of each cell, also used as the cover height so that covers are square.
     */
    private final int itemWidth;
    private ArrayList<ImageDirDesc> dirList = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    public interface OnItemClickListener {
        void onItemClick(ImageDirDesc dir, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(ImageDirDesc dir, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView cover;
        public TextView name;
        public TextView count;

        public ViewHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.imageView);
            name = (TextView) itemView.findViewById(R.id.title);
            count = (TextView) itemView.findViewById(R.id.summary);
        }
    }

    public GalleryDirGridAdapter(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public GalleryDirGridAdapter setDirList(ArrayList<ImageDirDesc> dirs) {
        // Because of this copy, changes to the caller's list after this call do not reach the
        // grid.
        dirList = new ArrayList<>(dirs);
        return this;
    }

    public ArrayList<ImageDirDesc> getDirList() {
        return dirList;
    }

    public void addDirs(ArrayList<ImageDirDesc> dirs) {
        dirList.addAll(dirs);
        // Redraws the whole grid, not only the appended range.
        notifyDataSetChanged();
    }

    public void removeDir(int position) {
        // No notification is sent, so the grid keeps showing the removed cell until the adapter is
        // notified.
        dirList.remove(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery_dir, parent, false);
        // Giving the cover the same height as the cell width makes it square, for example 240 x
        // 240 when itemWidth is 240.
        view.getLayoutParams().width = itemWidth;
        ViewHolder holder = new ViewHolder(view);
        holder.cover.getLayoutParams().height = itemWidth;
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ImageDirDesc dir = dirList.get(position);
        // Only the last path segment is shown: "/sdcard/DCIM/Camera" shows as "Camera".
        holder.name.setText(new File(dir.path).getName());
        holder.count.setText(String.valueOf(dir.count));
        SecondaryImageLoader.getShared().displayImage(dir.uri, holder.cover);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The directory is the one captured at bind time, but the position is read
                    // when the tap happens, so it follows later moves. It is NO_POSITION (-1) if
                    // the item was removed before the next layout.
                    itemClickListener.onItemClick(dir, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemLongClickListener != null) {
                    itemLongClickListener.onItemLongClick(dir, holder.getAdapterPosition());
                }
                // Returning true consumes the long press, so the tap listener does not also fire.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return dirList.size();
    }
}
