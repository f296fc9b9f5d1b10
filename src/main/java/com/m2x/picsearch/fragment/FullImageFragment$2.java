/*
 * Tap handler for the thumbnail preview: each tap posts a toolbar toggle and then a bottom-bar
 * toggle on the default EventBus, for whichever subscribers are registered there.
 */
package com.m2x.picsearch.fragment;

import android.view.View;

import com.m2x.picsearch.model.Event;

import de.greenrobot.event.EventBus;

class FullImageFragment$2 implements View.OnClickListener {

    FullImageFragment$2(FullImageFragment fragment) {
        this.fragment = fragment;
    }

    final FullImageFragment fragment;

    @Override
    public void onClick(View view) {
        EventBus.getDefault().post(new Event.ToggleToolbar());
        EventBus.getDefault().post(new Event.ToggleBottomBar());
    }
}
