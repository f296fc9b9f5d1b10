/*
 * Full image viewer that gets further pages from a keyword search and reports that keyword as the
 * source of starred or saved images.
 */
package com.m2x.picsearch.activity;

import android.os.Bundle;

import com.m2x.picsearch.network.SearchApiSwitcher;

public class KeywordFullImageActivity extends FullImageActivity {

    private String keyword;

    /**
     * The parent call sets loading first, and the callback clears it through appendImages when
     * results arrive.
     */
    @Override
    protected void loadMore(long start, long count) {
        super.loadMore(start, count);
        SearchApiSwitcher.getInstance(api).search(keyword, start, count, new KeywordFullImageActivity$1(this));
    }

    @Override
    protected String getSourceKeyword() {
        return keyword;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read after super.onCreate has already built the pager; a missing keyword finishes the
        // activity.
        keyword = getIntent().getStringExtra("keyword");
        if (keyword == null) {
            finish();
        }
    }
}
