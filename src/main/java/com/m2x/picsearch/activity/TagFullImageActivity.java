/*
 * Full-image viewer for a two-tag search. onCreate reads tag1 and tag2 from the intent and closes
 * if either is missing. Each loadMore call, after the base class handles it, starts a SearchTask
 * for the requested range.
 */
package com.m2x.picsearch.activity;

import android.os.Bundle;

public class TagFullImageActivity extends FullImageActivity {
    private String tag1;
    private String tag2;

    @Override
    protected void loadMore(long rangeStart, long rangeEnd) {
        super.loadMore(rangeStart, rangeEnd);
        new TagFullImageActivity$SearchTask(this, tag1, tag2, rangeStart, rangeEnd).execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tag1 = getIntent().getStringExtra("tag1");
        tag2 = getIntent().getStringExtra("tag2");
        if (tag1 == null || tag2 == null) {
            finish();
        }
    }
}
