/*
 * Shows image search results for one configured topic in the inherited image grid. loadPage asks
 * the SearchApiSwitcher picked by the inherited api field to search the topic's keyword for one
 * page and routes the result to append, empty or error handling. The topic is set by newInstance
 * and kept across recreation under the topic bundle key.
 */
package com.m2x.picsearch.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.m2x.picsearch.R;
import com.m2x.picsearch.activity.TopicFullImageActivity;
import com.m2x.picsearch.model.ImageData;
import com.m2x.picsearch.model.TopicsConfig;
import com.m2x.picsearch.network.SearchApiSwitcher;
import com.m2x.picsearch.network.SearchApiSwitcher$SearchResultCallback;

import java.util.ArrayList;

/**
 * To create an object invoke static method {@link #newInstance}.
 * Factory method {@link #newInstance} returns the object.
 */
public class TopicSearchFragment extends ImageGridFragment {
    private TopicsConfig.Item topic;

    public static TopicSearchFragment newInstance(TopicsConfig.Item item) {
        TopicSearchFragment fragment = new TopicSearchFragment();
        fragment.topic = item;
        return fragment;
    }

    @Override
    protected void loadPage(long startIndex, long count) {
        super.loadPage(startIndex, count);

        // Without a topic nothing is requested.
        if (topic != null) {
            SearchApiSwitcher.getInstance(api).searchPicSearch(topic.keyword, startIndex, count, new SearchApiSwitcher$SearchResultCallback() {
                @Override
                public void onResult(ArrayList<ImageData> images) {
                    // null means the search failed, while an empty list means there were no
                    // matches.
                    if (images == null) {
                        appendImages((ArrayList<ImageData>) null);
                        showToast(R.string.text_error_loading);
                    } else {
                        if (images.size() == 0) {
                            showEmpty();
                        } else {
                            appendImages(images);
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        if (savedInstanceState != null) {
            topic = (TopicsConfig.Item) savedInstanceState.getParcelable("topic");
        }
    }

    @Override
    protected void openImage(ArrayList<ImageData> images, int position) {
        Intent intent = new Intent(getActivity(), TopicFullImageActivity.class);
        intent.putParcelableArrayListExtra("images", images);
        intent.putExtra("current", position);
        intent.putExtra("start_index", startIndex);
        intent.putExtra("topic", topic);
        startActivity(intent);
    }

    public void loadBannerAd() {
        // Moves the offset ahead by one page of 20 and drops the shown images before asking for
        // the next page.
        this.startIndex += 20;
        clearImages();
        loadNextPage();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back under the same key by restoreState.
        outState.putParcelable("topic", topic);
    }
}
