/*
 * Supplies a toolbar action view: a padded image showing an empty or a filled star. setStarred
 * swaps the image, and a click goes to the listener set last. The one ImageView made in the
 * constructor is returned by every onCreateActionView call. State set on it earlier is therefore
 * kept.
 */
package com.m2x.picsearch.widget;

import android.content.Context;
import android.support.v4.view.ActionProvider;
import android.view.View;
import android.widget.ImageView;

import com.m2x.picsearch.R;
import com.m2x.picsearch.util.Utils;

/**
 * 标题栏上的收藏按钮，显示是否已收藏
 */
public class StarActionProvider extends ActionProvider {
    private final ImageView starView;
    private OnStarClickedListener listener;

    public interface OnStarClickedListener {
        void onStarClicked();
    }

    public StarActionProvider(Context context) {
        super(context);
        starView = new ImageView(context);
        // Padding on the left and right only widens the touch area without changing the height.
        int padding = Utils.dpToPx(12);
        starView.setPadding(padding, 0, padding, 0);
        starView.setImageResource(R.drawable.ic_star_border);
        starView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before a listener is set do nothing.
                if (listener != null) {
                    listener.onStarClicked();
                }
            }
        });
    }

    @Override
    public View onCreateActionView() {
        return starView;
    }

    public void setStarred(boolean starred) {
        starView.setImageResource(starred ? R.drawable.ic_star : R.drawable.ic_star_border);
    }

    public void setOnStarClickedListener(OnStarClickedListener listener) {
        this.listener = listener;
    }
}
