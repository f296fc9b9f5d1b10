/*
 * Watches raw touches on the article view and normally does not consume them, so the WebView still
 * scrolls. A quick tap on an image is reported with its URL, and every finger move is reported
 * with the current and previous positions.
 */
package com.m2x.picsearch.view;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

class ArticleTouchListener implements View.OnTouchListener {

    /**
     * Time and y of the last ACTION_DOWN, used to tell a tap from a drag when the finger lifts.
     */
    private long downTime;
    private float startY;
    private float lastX;
    private float lastY;

    final FeedArticleView articleView;

    ArticleTouchListener(FeedArticleView articleView) {
        this.articleView = articleView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v == null || event == null)
            return false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                startY = event.getY();
                lastX = event.getX();
                // Seeding the last position here makes the first move report its offset from the
                // touch-down point.
                lastY = startY;
                break;
            case MotionEvent.ACTION_UP:
                // Image Click Detection
                if (System.currentTimeMillis() - downTime < 200        // press duration < 200 ms
                        && Math.abs(event.getY() - startY) < 10        // starting and ending y < 10
                        ) {
                    WebView webView = (WebView) v;
                    WebView.HitTestResult htr = webView.getHitTestResult();
                    // For example, a 150 ms press that moves 7 px vertically counts as a tap, and
                    // horizontal movement is not checked. Only a hit on an image consumes the up
                    // event.
                    if (htr != null && (htr.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE ||
                            htr.getType() == WebView.HitTestResult.IMAGE_TYPE)) {
                        if (articleView.onImageClickListener != null)
                            articleView.onImageClickListener.onImageClick(htr.getExtra());
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = event.getX();
                float currentY = event.getY();
                if (articleView.onSwipeListener != null)
                    articleView.onSwipeListener.onSwipe(currentX, currentY, lastX, lastY);
                lastX = currentX;
                lastY = currentY;
                break;
        }
        return false;
    }
}
