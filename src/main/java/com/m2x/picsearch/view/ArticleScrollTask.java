/*
 * Scrolls the article back to its saved fraction of the content height below the view's top, as
 * FeedArticleView.getScrollPercentage measured it; with top 0, height 2000 and 0.25 it scrolls to 500.
 */
package com.m2x.picsearch.view;

class ArticleScrollTask implements Runnable {

    final ArticleWebViewClient client;

    ArticleScrollTask(ArticleWebViewClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        int pixelsFromTop = Math.round(client.articleView.getContentHeight()
                * client.articleView.scrollPercentage + client.articleView.getTop());
        client.articleView.scrollTo(0, pixelsFromTop);
    }
}
