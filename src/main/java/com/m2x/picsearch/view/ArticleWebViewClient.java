/*
 * Page client for the article view that replays a saved scroll position once a page has loaded and
 * hands every link the page tries to follow to another app.
 */
package com.m2x.picsearch.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ArticleWebViewClient extends WebViewClient {

    final FeedArticleView articleView;

    ArticleWebViewClient(FeedArticleView articleView) {
        this.articleView = articleView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Only a nonzero saved fraction schedules a scroll, posted 150 ms later on the view's
        // queue.
        if (articleView.scrollPercentage != 0)
            view.postDelayed(new ArticleScrollTask(this), 150);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Context context = articleView.getContext();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        // Returning true stops the WebView loading the URL itself, even when no activity could
        // open it and the exception was only printed.
        return true;
    }
}
