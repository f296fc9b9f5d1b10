/*
 * Displays a grid of navigation categories below one header cell that hosts a banner ad.
 * getItemCount and getItemViewType define the layout: position 0 is the header while hasHeader is
 * set, and each later position maps to categories index position minus one. onCreateViewHolder
 * inflates either the ad layout or a square grid cell. onBindViewHolder then fills the cell with
 * the category title and cover image and sends clicks to the registered listener. A cover comes
 * from a bundled drawable when its URL is a key in Const.imageResIds; otherwise it comes from the
 * shared secondary image loader, which caches in memory and on disk.
 */
package com.m2x.picsearch.adapter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.m2x.picsearch.Const;
import com.m2x.picsearch.R;
import com.m2x.picsearch.core.Config;
import com.m2x.picsearch.core.SecondaryImageLoader;
import com.m2x.picsearch.model.NavigationConfig;
import com.m2x.picsearch.util.AdWrapper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class NavigationGridAdapter extends RecyclerView.Adapter<NavigationGridAdapter.ViewHolder> {
    // view types: header, footer, and normal items offset by position
    private static final int HEADER = Integer.MIN_VALUE;
    private static final int FOOTER = Integer.MIN_VALUE + 1;
    /**
     * Each normal position gets its own type NORMAL + position (position 5 is type 7), so
     * RecyclerView only hands a recycled holder back to that same position.
     */
    private static final int NORMAL = 2;

    private NavigationConfig config;

    /**
     * No code in this class changes hasHeader or hasFooter, so the layout is always the header
     * followed by the categories.
     */
    private boolean hasHeader = true;
    private boolean hasFooter = false;

    private void loadImage(String url, final ImageView imageView) {
        // A non-null id means the URL names a bundled drawable, so no loader request is made for
        // it.
        final Integer resId = Const.imageResIds.get(url);
        if (resId != null) {
            // The handler is bound to the calling thread's looper, which is the main thread during
            // binding, and applies the drawable about 10 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setImageResource(resId);
                }
            }, 10);
        } else {
            displayImage(url, imageView);
        }
    }

    private void displayImage(String url, final ImageView imageView) {
        // RGB_565 stores two bytes per pixel instead of four. With resetViewBeforeLoading off, the
        // loader leaves the view as it is and onLoadingStarted supplies the placeholder instead.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(false)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        SecondaryImageLoader.getShared().displayImage(url, imageView, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
                // CENTER shows the placeholder and error drawables at their own size.
                // onLoadingComplete switches to CENTER_CROP for the loaded bitmap, which the
                // loader sets on the view itself.
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                imageView.setImageResource(R.drawable.image_placeholder);
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                imageView.setImageResource(R.drawable.image_error);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }

    /**
     * Both layouts share this holder; findViewById yields null for any id the inflated layout
     * lacks, so only the fields that match the view type should be used.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.item_image);
            title = (TextView) itemView.findViewById(R.id.item_title);
            adContainer = (LinearLayout) itemView.findViewById(R.id.adContainer);
        }

        public TextView title;
        public ImageView image;
        public LinearLayout adContainer;
    }

    public NavigationGridAdapter(NavigationConfig config) {
        this.config = config;
    }

    public interface OnItemClickListener {
        public void onItemClick(NavigationConfig.Category category);
    }

    /**
     * The listener is read at click time, so one set after binding still receives clicks; if it is
     * null, clicks are ignored.
     */
    OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ViewHolder vh;

        if (viewType == HEADER) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_ad, parent, false);

            vh = new ViewHolder(v);

            // The ad container is only touched when banner ads are enabled; the provider string
            // then decides whether AdWrapper adds or removes the banner.
            if (Config.getAdConfig().enableBannerAd) {
                //add banner ad
                if (Config.getAdConfig().provider.equals("acme")) {
                    AdWrapper.addBannerAd(parent.getContext(), vh.adContainer);
                } else {
                    AdWrapper.removeBannerAd(parent.getContext(), vh.adContainer);
                }
            }
        } else  {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_grid, parent, false);

            vh = new ViewHolder(v);

            // Force to make square shape
            vh.itemView.getLayoutParams().height = vh.itemView.getLayoutParams().width;
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if(holder.getItemViewType() == HEADER) {

            //one can customize for Staggered Grid Layout
            if (holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                // Full span makes the header stretch across every column of a staggered grid;
                // other layout managers leave the header as it is.
                StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams)
                        holder.itemView.getLayoutParams();
                params.setFullSpan(true); //true - header
            }

        } else {

            // This skips the header slot, so with the header shown, adapter position 3 reads
            // categories index 2.
            final int dataPos = hasHeader ? position - 1 : position;
            // config is only dereferenced here for non-header positions, and those exist only when
            // getItemCount found config non-null.
            final NavigationConfig.Category category = config.categories.get(dataPos);
            holder.title.setText(category.title);

            loadImage(category.coverUrl, holder.image);

            // A fresh listener is set on every bind, so the captured category always matches the
            // position being shown.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(itemClickListener != null) {
                        itemClickListener.onItemClick(category);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null config yields a count of 1, the header alone, so no category lookup can happen.
        int count = 0;
        if(config != null) {
            count += config.categories.size();
        }
        if(hasHeader) {
            count += 1;
        }
        if(hasFooter) {
            count += 1;
        }

        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0 && hasHeader) {
            return HEADER;
        }
        // With hasFooter false, this branch never returns FOOTER.
        if(position == getItemCount() - 1 && hasFooter) {
            return FOOTER;
        }
        return NORMAL + position;
    }

}
