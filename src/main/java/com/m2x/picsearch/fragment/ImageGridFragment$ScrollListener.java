/*
 * Scroll listener for the image grid: reaching the bottom while idle loads the next 30-image page
 * from startIndex, and vertical scroll steps beyond a threshold post events to hide or show the
 * floating action button.
 */
package com.m2x.picsearch.fragment;

import android.support.v7.widget.RecyclerView;

import com.m2x.picsearch.listener.OnScrollBottomListener;
import com.m2x.picsearch.model.Event;

import de.greenrobot.event.EventBus;

class ImageGridFragment$ScrollListener extends OnScrollBottomListener {
    final ImageGridFragment fragment;

    ImageGridFragment$ScrollListener(ImageGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onBottomReached() {
        if (fragment.loadingState == 0) {
            fragment.loadData(fragment.startIndex, 30L);
        }
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        super.onScrolled(view, dx, dy);
        // Steps of scrollThreshold pixels or less in either direction post nothing; a larger
        // positive dy (toward later items) hides the button, and a larger negative one shows it.
        if (dy > ImageGridFragment.scrollThreshold) {
            EventBus.getDefault().post(new Event.HideFloatActionButton());
        } else if (dy < -ImageGridFragment.scrollThreshold) {
            EventBus.getDefault().post(new Event.ShowFloatActionButton());
        }
    }
}
