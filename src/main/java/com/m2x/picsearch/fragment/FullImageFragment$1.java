package com.m2x.picsearch.fragment;

import android.view.View;

class FullImageFragment$1 implements View.OnClickListener {

    FullImageFragment$1(FullImageFragment fullimagefragment) {
        fragment=fullimagefragment;
    }

    final FullImageFragment fragment;

    @Override
    public void onClick(View paramView) {
        if (fragment.loaded)
            fragment.loadFullImage();
    }
}
