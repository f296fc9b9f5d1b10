/*
 * Stand-in for Android-PullToRefresh's PullToRefreshBase (not served by any registry): a view that
 * holds a real list or grid, shows a header while it is pulled down from its top or refreshing,
 * calls the OnRefreshListener when a refresh starts (a pull released past the header, or
 * setRefreshing), and the OnLastItemVisibleListener when scrolling stops with the last item shown.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends AbsListView> extends LinearLayout
        implements ILoadingLayout, AbsListView.OnScrollListener {

    public interface OnRefreshListener<V extends AbsListView> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private final T refreshableView;
    private final TextView header;
    private OnRefreshListener<T> refreshListener;
    private OnLastItemVisibleListener lastItemVisibleListener;
    private CharSequence releaseLabel = "";
    private CharSequence lastUpdatedLabel = "";
    private boolean refreshing;
    private boolean pulled;
    private boolean lastItemVisible;
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setVisibility(GONE);
        refreshableView = createRefreshableView(context, attrs);
        refreshableView.setId(android.R.id.list);
        refreshableView.setOnScrollListener(this);
        addHeader(header);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected void addHeader(View header) {
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public ILoadingLayout getLoadingLayoutProxy() {
        return this;
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        lastUpdatedLabel = label;
    }

    @Override
    public void setReleaseLabel(CharSequence label) {
        releaseLabel = label;
    }

    public void setAdapter(ListAdapter adapter) {
        refreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        refreshableView.setOnItemClickListener(listener);
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        refreshListener = listener;
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        lastItemVisibleListener = listener;
    }

    public void setRefreshing() {
        if (!refreshing) {
            refreshing = true;
            showHeader(lastUpdatedLabel);
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            }
        }
    }

    public void onRefreshComplete() {
        // The header is hidden at once, even when no refresh was running, whereas the library only
        // resets a refreshing view and scrolls its header away.
        refreshing = false;
        header.setVisibility(GONE);
    }

    private void showHeader(CharSequence label) {
        header.setText(label);
        header.setVisibility(VISIBLE);
    }

    private boolean isAtTop() {
        return refreshableView.getChildCount() == 0
                || (refreshableView.getFirstVisiblePosition() == 0
                && refreshableView.getChildAt(0).getTop() >= refreshableView.getPaddingTop());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A pull counts once the finger moves down more than three times the header's text
                // size at the list's top, whereas the library measures it against its header's
                // height. Each event still reaches the list through super, while the library
                // intercepts the events it takes as a pull.
                if (!refreshing && isAtTop() && event.getY() - downY > 3 * header.getTextSize()) {
                    pulled = true;
                    showHeader(releaseLabel + "\n" + lastUpdatedLabel);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pulled) {
                    setRefreshing();
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && lastItemVisible && lastItemVisibleListener != null) {
            lastItemVisibleListener.onLastItemVisible();
        }
    }
}
