/*
 * A WebView for showing an article that runs JavaScript, hides the horizontal scroll bar, opens
 * links outside itself and reports image taps and finger moves to optional listeners. Every
 * constructor calls initSettings, which wires in an ArticleWebViewClient and an
 * ArticleTouchListener that both read this view's package-visible fields. The scroll position is
 * saved as a fraction of the content height. On restore the fraction is kept in scrollPercentage,
 * and the client scrolls back to it after the next page finishes loading.
 */
package com.m2x.picsearch.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class FeedArticleView extends WebView {

    /**
     * Fraction read back from saved state; while it is zero, no scroll is replayed when a page
     * finishes.
     */
    float scrollPercentage = 0.0f;

    OnImageClickListener onImageClickListener;

    OnSwipeListener onSwipeListener;

    public FeedArticleView(Context context) {
        super(context);
        initSettings();
    }

    public FeedArticleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    public FeedArticleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSettings();
    }

    private void initSettings() {
        setHorizontalScrollBarEnabled(false);
        getSettings().setUseWideViewPort(false);
        getSettings().setJavaScriptEnabled(true);

        setWebChromeClient(new WebChromeClient());
        setWebViewClient(new ArticleWebViewClient(this));

        setOnTouchListener(new ArticleTouchListener(this));
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.onImageClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.onSwipeListener = listener;
    }


    public float getScrollPercentage() {
        float webViewScrollY = getTop();
        float totalHeight = getContentHeight();
        // The distance scrolled below the view's top is divided by the content height: with top 0,
        // scrollY 500 and content height 2000 this gives 0.25, while a content height of 0 yields
        // NaN or infinity rather than an exception.
        return (getScrollY() - webViewScrollY) / totalHeight;
    }


    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast relies on the state being the Bundle built by onSaveInstanceState, and the
        // superclass only gets its own nested state back.
        Bundle b = (Bundle) state;
        scrollPercentage = b.getFloat("scroll_percentage");
        super.onRestoreInstanceState(b.getParcelable("superInstanceState"));
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle b = new Bundle();
        b.putParcelable("superInstanceState", super.onSaveInstanceState());
        b.putFloat("scroll_percentage", getScrollPercentage());
        return b;
    }

    /**
     * 图像点击事件监听器，和 {@link OnSwipeListener} 只适用于 {@link FeedArticleView}.
     * <P>
     * {@link FeedArticleView#setOnImageClickListener(OnImageClickListener)}.
     *
     * @see FeedArticleView#setOnImageClickListener(OnImageClickListener)
     * @see FeedArticleView#setOnSwipeListener(OnSwipeListener)
     **/
    public interface OnImageClickListener {

        /**
         * 调用时图像的 URL 地址 **/
        void onImageClick(String url);
    }

    /**
     * 文章滑动事件监听器，和 {@link OnImageClickListener} 只适用于 {@link FeedArticleView}.
     * <P>
     * {@link FeedArticleView#setOnSwipeListener(OnSwipeListener)}.
     *
     * @see FeedArticleView#setOnImageClickListener(OnImageClickListener)
     * @see FeedArticleView#setOnSwipeListener(OnSwipeListener)
     **/
    public interface OnSwipeListener {

        /**
         * 调用于文章 WebView 被拭过去的时候. (x,y): 当前WebView手指与顶部的相对距离.
         * (lastX,lastY):上一次调用此方法时相对顶部的距离. **/
        void onSwipe(float x, float y, float lastX, float lastY);
    }
}
