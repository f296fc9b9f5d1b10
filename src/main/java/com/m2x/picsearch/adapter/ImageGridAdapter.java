/*
 * Feeds a RecyclerView with image thumbnails in fixed-width columns, with an optional empty header
 * row first and an optional clickable footer last. Two reserved negative view types mark the
 * header and footer, and each item position maps to its own type. Binding sizes each cell from the
 * image dimensions and the thumbnail mode, starts its load, and attaches click listeners that read
 * the adapter's listener fields when clicked. The footer holder is kept once inflated, so
 * setFooterState can update its label and spinner at any time. A state set before the footer
 * appears is applied when it is created.
 */
package com.m2x.picsearch.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.m2x.picsearch.R;
import com.m2x.picsearch.core.Config;
import com.m2x.picsearch.core.ImageLoaderWrapper;
import com.m2x.picsearch.model.ImageData;

import java.util.ArrayList;

public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter$ViewHolder> {
    private ArrayList<ImageData> items;

    /**
     * Footer labels for the three states. setFooterTexts replaces them, but a footer already on
     * screen changes its text only on the next setFooterState call.
     */
    private String idleText = "Click to load";
    private String loadingText = "Loading...";
    private String noMoreText = "No more result";
    /**
     * Starts at 0, which is FooterState.IDLE.
     */
    private int footerState;

    /**
     * The footer holder inflated most recently. It is null until the footer row is first created,
     * and while it is null setFooterState only stores the state.
     */
    private ImageGridAdapter$ViewHolder footerHolder;
    /**
     * Width given to every image cell, and the base its height is scaled from.
     */
    private int columnWidth;

    private boolean hasHeader = false;
    private boolean hasFooter = true;

    public ImageGridAdapter(int columnWidth) {
        // Defaults to no header and a footer.
        this(columnWidth, false, true);
    }

    public ImageGridAdapter(int columnWidth, boolean hasHeader, boolean hasFooter) {
        this.columnWidth = columnWidth;
        this.hasHeader = hasHeader;
        this.hasFooter = hasFooter;
    }

    /**
     * Package-private so that the listener classes read them at click time; setting a new listener
     * therefore also reaches rows bound earlier.
     */
    ImageGridAdapter$OnItemClickListener itemClickListener;
    ImageGridAdapter$OnItemLongClickListener itemLongClickListener;

    private void adjustImageSize(final ImageView imageView, int width, int height) {
        // Mode 0 keeps the image's aspect ratio and mode 1 makes the cell square. Any other mode
        // leaves the height from the layout or from the view's previous binding.
        imageView.getLayoutParams().width = columnWidth;
        if(Config.getThumbnailMode() == 0){
            // image ratio should be limited to 1:10
            float ratio = (float) width / height;
            // Ratios at or beyond 1:10 fall back to a square. With columnWidth 300, a 400x200
            // image has ratio 2 and gets height (int)(300 * 0.5) = 150, while a 2000x100 image has
            // ratio 20 and gets 300. A zero height gives an infinite ratio and a zero width gives
            // 0, so both fail the test and end up square.
            if (ratio > 0.1f && ratio < 10f)
                imageView.getLayoutParams().height = (int) (columnWidth * ((float) height / width));
            else
                imageView.getLayoutParams().height = columnWidth;
        }else if(Config.getThumbnailMode() == 1){
            imageView.getLayoutParams().height = columnWidth;
        }
    }

    private void loadImage(String url, final ImageView imageView) {
        // A new listener is made for each load; it touches only the given view's image and scale
        // type.
        ImageLoaderWrapper.displayWithProgress(url, imageView, new ImageGridAdapter$4(this));
    }

    public ImageGridAdapter$ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        ImageGridAdapter$ViewHolder viewHolder = null;

        if (viewType == Integer.MIN_VALUE) { // place holder for header
            // The header cell is a bare View with no layout file and no content.
            viewHolder = new ImageGridAdapter$ViewHolder(new View(parent.getContext()));
        } else if (viewType == -2147483647) { // place holder for footer
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_image_footer, parent, false);
            viewHolder = new ImageGridAdapter$ViewHolder(view);
            footerHolder = viewHolder;
            // Reapplies the stored state, so a state set before this footer existed shows at once.
            setFooterState(footerState);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_image, parent, false);
            viewHolder = new ImageGridAdapter$ViewHolder(view);
        }

        return viewHolder;
    }

    public ImageGridAdapter setItems(ArrayList<ImageData> items) {
        this.items = items;
        return this;
    }

    public ArrayList<ImageData> getItems() {
        return items;
    }

    /**
     * Stores the state and, once a footer exists, updates its label and spinner. Values other than
     * 0, 1 and 2 are stored but leave the views unchanged.
     */
    public void setFooterState(int state) {
        footerState = state;
        if (footerHolder == null) return;

        switch (footerState) {
            case FooterState.IDLE:
                footerHolder.label.setText(idleText);
                footerHolder.progressBar.setVisibility(View.GONE);
                break;
            case FooterState.LOADING:
                footerHolder.label.setText(loadingText);
                footerHolder.progressBar.setVisibility(View.VISIBLE);
                break;
            case FooterState.NO_MORE:
                footerHolder.label.setText(noMoreText);
                footerHolder.progressBar.setVisibility(View.GONE);
                break;
        }
    }

    public void setOnItemClickListener(ImageGridAdapter$OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(ImageGridAdapter$OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public void bindItem(ImageGridAdapter$ViewHolder holder, final int position) {
        if (holder.getItemViewType() == -2147483647) { // place holder for footer
            // The footer needs no item data, so it only gets a fresh click listener on each bind.
            holder.itemView.setOnClickListener(new ImageGridAdapter$1(this));
        } else if (holder.getItemViewType() != Integer.MIN_VALUE) {
            // a header takes the first row
            final int index = hasHeader ? position - 1 : position;
            // Example: with a header, adapter position 5 reads items.get(4), and that index, not
            // the position, goes to the click listeners.
            final ImageData imageData = items.get(index);

            adjustImageSize(holder.imageView, imageData.width, imageData.height);
            loadImage(imageData.url, holder.imageView);
            holder.itemView.setOnClickListener(new ImageGridAdapter$2(this, imageData, index));
            holder.itemView.setOnLongClickListener(new ImageGridAdapter$3(this, imageData, index));
        }

        if (holder.getItemViewType() == -2147483647
                && holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams
                ) {
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            // Makes the footer span every column of a staggered grid instead of sitting in one
            // column; other layout managers skip this step.
            lp.setFullSpan(true);
        }
    }

    /**
     * Takes effect at the next setFooterState call.
     */
    public void setFooterTexts(String idleText, String loadingText, String noMoreText) {
        this.idleText = idleText;
        this.loadingText = loadingText;
        this.noMoreText = noMoreText;
    }

    public void clear() {
        // Empties the caller's own list, since setItems keeps that reference rather than a copy.
        items.clear();
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // Only removes from the list and makes no notify call; position is an index into items,
        // not an adapter position.
        items.remove(position);
    }

    public void appendItems(ArrayList<ImageData> newItems) {
        // Adds to the list given to setItems. From an empty list the whole set is refreshed;
        // otherwise, for example, 20 existing items plus 10 new ones send
        // notifyItemRangeInserted(20, 10).
        int startPosition = items.size();
        items.addAll(newItems);
        if(startPosition==0){
            notifyDataSetChanged();
        }else{
            notifyItemRangeInserted(startPosition, newItems.size());
        }
    }

    @Override
    public int getItemCount() {
        // Example: 20 items with both a header and a footer give 22 positions.
        int count = items.size();
        if (hasHeader) count++;
        if (hasFooter) count++;
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && hasHeader) return Integer.MIN_VALUE;
        // The footer is always the last position; without a footer, the last position is an
        // ordinary item.
        if (position == getItemCount() - 1 && hasFooter) return -2147483647;
        // Each item position gets its own type of at least 2, so it never matches either reserved
        // negative value.
        return position + 2;
    }

    @Override
    public void onBindViewHolder(ImageGridAdapter$ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public ImageGridAdapter$ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * These values are matched in setFooterState; the class is private, so outside callers pass 0,
     * 1 or 2 directly.
     */
    private class FooterState {
        public final static int IDLE = 0;
        public final static int LOADING = 1;
        public final static int NO_MORE = 2;
    }
}
