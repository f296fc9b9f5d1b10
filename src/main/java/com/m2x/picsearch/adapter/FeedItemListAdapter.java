/*
 * List adapter for feed entries. The constructor resolves two title colors from the theme,
 * setEntries installs the list, and addEntries or addEntriesAt append or insert more entries and
 * refresh. getView reuses a tagged holder, fills the title, abstract and date, picks the title
 * color by read state, and loads the first image as a thumbnail through the primary loader, or
 * hides the image view when there is none. setEntries must come before any add call, because those
 * methods add to the stored list.
 */
package com.m2x.picsearch.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.m2x.feedsdk.core.FeedEntryDesc;
import com.m2x.picsearch.R;
import com.m2x.picsearch.core.PrimaryImageLoader;
import com.m2x.picsearch.util.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class FeedItemListAdapter extends BaseAdapter {
    private ArrayList<FeedEntryDesc> entries;

    private int defaultTextColor;
    /**
     * Title color for entries already read, resolved from feedTitleReadColor.
     */
    private int highlightTextColor;

    public FeedItemListAdapter(Context context) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();

        // With resolveRefs set to true, references are followed, so data holds the final color.
        // The same TypedValue is reused for the second lookup only after the first value has been
        // copied out.
        theme.resolveAttribute(R.attr.feedTitleColor, typedValue, true);
        defaultTextColor = typedValue.data;

        theme.resolveAttribute(R.attr.feedTitleReadColor, typedValue, true);
        highlightTextColor = typedValue.data;
    }

    public FeedItemListAdapter addEntriesAt(int i, ArrayList<FeedEntryDesc> arraylist) {
        // Inserts the whole batch starting at index i and shifts later entries back. i must be
        // between 0 and the current size.
        this.entries.addAll(i, arraylist);
        notifyDataSetChanged();
        return this;
    }

    private void loadImage(String url, ImageView imageView) {
        // The pre-processor scales each decoded bitmap before display. The other options match the
        // other adapters in this package: no view reset, RGB_565, exact scaling, and memory plus
        // disk cache.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(false).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true).cacheOnDisk(true).preProcessor(new FeedItemListAdapter$1(this)).build();
        PrimaryImageLoader.getShared().displayImage(url, imageView, options, new FeedItemListAdapter$2(this, imageView));
    }

    public FeedItemListAdapter setEntries(ArrayList<FeedEntryDesc> entries) {
        // Unlike the add methods, this does not notify the list; the caller refreshes when needed.
        this.entries = entries;
        return this;
    }

    public FeedItemListAdapter addEntries(ArrayList<FeedEntryDesc> entries) {
        this.entries.addAll(entries);
        notifyDataSetChanged();
        return this;
    }

    public int getCount() {
        return entries.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        FeedItemListAdapter$ViewHolder holder;
        // Every row here uses one layout, so any convertView passed back already carries this
        // holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_entry, parent, false);
            holder = new FeedItemListAdapter$ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.image);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.summary = (TextView) convertView.findViewById(R.id.summary);
            holder.detail = (TextView) convertView.findViewById(R.id.detail);
            convertView.setTag(holder);
        } else {
            holder = (FeedItemListAdapter$ViewHolder) convertView.getTag();
        }

        FeedEntryDesc desc = entries.get(position);

        holder.title.setText(desc.getTitle());
        holder.summary.setText(desc.getAbstractText());
        holder.detail.setText(desc.getDate());

        // Both branches set a color, so a recycled row never keeps the previous entry's color.
        if (desc.isRead()) {
            holder.title.setTextColor(highlightTextColor);
        } else {
            holder.title.setTextColor(defaultTextColor);
        }

        // A null or empty image list hides the icon. Otherwise visibility is set back to VISIBLE,
        // because the row may have been recycled from one that hid it.
        if (null == desc.getImages() || 0 == desc.getImages().size()) {
            holder.icon.setVisibility(View.GONE);
        } else {
            holder.icon.setVisibility(View.VISIBLE);
            // Only the first image is shown, with its URL passed through
            // Utils.replaceThumbnailSize first.
            loadImage(Utils.replaceThumbnailSize(desc.getImages().get(0)), holder.icon);
        }

        return convertView;
    }
}
