/*
 * Tap listener for the zoomable photo view; like the preview's click handler, each tap posts
 * toolbar and bottom-bar toggle events on the default EventBus, so both views toggle the bars
 * alike.
 */
package com.m2x.picsearch.fragment;

import android.view.View;

import com.m2x.picsearch.model.Event;

import de.greenrobot.event.EventBus;

import uk.co.senab.photoview.PhotoViewAttacher;

class FullImageFragment$3 implements PhotoViewAttacher.OnViewTapListener {

    FullImageFragment$3(FullImageFragment fragment) {
        this.fragment = fragment;
    }

    final FullImageFragment fragment;

    @Override
    public void onViewTap(View view, float x, float y) {
        EventBus.getDefault().post(new Event.ToggleToolbar());
        EventBus.getDefault().post(new Event.ToggleBottomBar());
    }
}
