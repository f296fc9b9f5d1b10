/*
 * Toggles both bars when posted as hideBarsTask, so it flips whatever state each bar is in at that
 * moment.
 */
package com.m2x.picsearch.activity;

class FullImageActivity$3 implements Runnable {
    final FullImageActivity activity;

    FullImageActivity$3(FullImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.toggleToolbar();
        this.activity.toggleBottomBar();
    }
}
