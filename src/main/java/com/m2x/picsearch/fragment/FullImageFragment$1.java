/*
 * Placeholder tap handler; it retries the full-image load only while loaded is true, which the
 * progress listener sets after a failed load.
 */
package com.m2x.picsearch.fragment;

import android.view.View;

class FullImageFragment$1 implements View.OnClickListener {

    FullImageFragment$1(FullImageFragment fragment) {
        this.fragment = fragment;
    }

    final FullImageFragment fragment;

    @Override
    public void onClick(View view) {
        if (fragment.loaded)
            fragment.loadFullImage();
    }
}
