/*
 * Flips both the toolbar and the bottom bar once; the activity posts it to hide the bars.
 */
package com.m2x.picsearch.activity;

class FeedFullImageActivity$3 implements Runnable {
	FeedFullImageActivity$3(FeedFullImageActivity activity) {
		this.activity = activity;
	}

	final FeedFullImageActivity activity;

	@Override
	public void run() {
		activity.toggleToolbar();
		activity.toggleBottomBar();
	}
}
