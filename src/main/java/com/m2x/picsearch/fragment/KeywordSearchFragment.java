/*
 * Image grid that fills itself from keyword searches. The keyword is set by newInstance, sent with
 * each page request through SearchApiSwitcher, saved and restored with the instance state, and
 * passed on when an image is opened in KeywordFullImageActivity.
 */
package com.m2x.picsearch.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.m2x.picsearch.activity.KeywordFullImageActivity;
import com.m2x.picsearch.model.ImageData;
import com.m2x.picsearch.network.SearchApiSwitcher;

import java.util.ArrayList;

public class KeywordSearchFragment extends ImageGridFragment {

    private String keyword;

    /**
     * Sets the keyword on the new fragment directly, which is why it is also written in
     * onSaveInstanceState so it survives recreation.
     */
    public static KeywordSearchFragment newInstance(String keyword) {
        KeywordSearchFragment fragment = new KeywordSearchFragment();
        fragment.setKeyword(keyword);
        return fragment;
    }

    @Override
    protected void loadPage(long start, long count) {
        // The superclass marks the grid as loading before the request goes out, so the scroll and
        // footer triggers stay quiet until the callback answers.
        super.loadPage(start, count);
        if (keyword != null) {
            SearchApiSwitcher.getInstance(api).search(keyword, start, count, new KeywordSearchFragment$1(this));
        }
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        if (savedInstanceState != null) {
            keyword = savedInstanceState.getString("keyword");
        }
    }

    @Override
    protected void openImage(ArrayList<ImageData> images, int current) {
        Intent intent = new Intent(getActivity(), KeywordFullImageActivity.class);
        intent.putParcelableArrayListExtra("images", images);
        intent.putExtra("current", current);
        intent.putExtra("start_index", startIndex);
        intent.putExtra("keyword", keyword);
        startActivity(intent);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("keyword", keyword);
    }
}
