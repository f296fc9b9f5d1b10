/*
 * Detects when a RecyclerView has been scrolled to its last item and calls the subclass hook
 * onBottomReached. On every scroll, onScrolled records the last visible adapter position. When
 * scrolling settles to idle, onScrollStateChanged compares that position with the final adapter
 * index. The layout manager kind is detected on the first onScrolled and then cached, so the
 * listener expects the same kind of manager for as long as it is attached. Until onScrolled has
 * run once, lastVisiblePosition holds the int default 0.
 */
package com.m2x.picsearch.listener;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

public abstract class OnScrollBottomListener extends RecyclerView.OnScrollListener {
    /**
     * Last visible adapter position seen at the most recent onScrolled; for staggered grids it is
     * the highest position across all spans.
     */
    private int lastVisiblePosition;

    /**
     * Buffer for per-span positions, allocated once at the first staggered scroll with the span
     * count at that moment, then reused.
     */
    private int[] staggeredPositions;
    /**
     * Null until the first onScrolled classifies the layout manager; after that the switch below
     * trusts it without checking the manager again.
     */
    protected LAYOUT_MANAGER_TYPE layoutManagerType;
    private int scrollState;

    public enum LAYOUT_MANAGER_TYPE {
        LINEAR,
        GRID,
        STAGGERED_GRID
    }

    public OnScrollBottomListener() {
        super();
        scrollState = RecyclerView.SCROLL_STATE_IDLE;
    }

    protected abstract void onBottomReached();

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        scrollState = newState;
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        int itemCount = lm.getChildCount();
        int lastItemPosition = lm.getItemCount() - 1;
        // getChildCount counts attached views, so an empty list never fires. For example, with 20
        // items lastItemPosition is 19, and the hook fires when the list goes idle with position
        // 19 visible. It fires on each transition to idle while the bottom stays visible, so
        // subclasses can receive repeated calls.
        if (itemCount > 0 && scrollState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition >= lastItemPosition)
            onBottomReached();
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();

        if (layoutManagerType == null) {
            if (lm instanceof LinearLayoutManager) {
                layoutManagerType = LAYOUT_MANAGER_TYPE.LINEAR;
            } else if (lm instanceof GridLayoutManager) {
                layoutManagerType = LAYOUT_MANAGER_TYPE.GRID;
            } else if (lm instanceof StaggeredGridLayoutManager) {
                layoutManagerType = LAYOUT_MANAGER_TYPE.STAGGERED_GRID;
            } else {
                // Any other manager fails at the first scroll instead of silently never reporting
                // the bottom.
                throw new RuntimeException(
                        "Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
            }
        }

        switch (layoutManagerType) {
            case LINEAR:
                lastVisiblePosition = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
                break;
            case GRID:
                lastVisiblePosition = ((GridLayoutManager) lm).findLastVisibleItemPosition();
                break;
            case STAGGERED_GRID:
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) lm;
                // The array must hold one slot per span, because findLastVisibleItemPositions
                // writes each span's last visible position into it.
                if (staggeredPositions == null)
                    staggeredPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                staggeredGridLayoutManager.findLastVisibleItemPositions(staggeredPositions);
                // Example: spans reporting [17, 19] give 19, the furthest item shown in any
                // column.
                lastVisiblePosition = findMax(staggeredPositions);
                break;
        }
    }

    private int findMax(int[] lastPositions) {
        // Seeds the maximum from index 0, so the array must not be empty.
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max)
                max = value;
        }
        return max;
    }
}
