/*
 * Full-image viewer for one topic, read from the intent's parcelable extra. loadMore searches the
 * topic's keyword for the requested range through the SearchApiSwitcher instance for api, and $1
 * receives the results. The topic's name serves as the source keyword.
 */
package com.m2x.picsearch.activity;

import android.os.Bundle;

import com.m2x.picsearch.model.TopicsConfig;
import com.m2x.picsearch.network.SearchApiSwitcher;

public class TopicFullImageActivity extends FullImageActivity {
    private TopicsConfig.Item topic;

    @Override
    protected void loadMore(long rangeStart, long rangeEnd) {
        super.loadMore(rangeStart, rangeEnd);
        SearchApiSwitcher.getInstance(api).searchPicSearch(topic.keyword, rangeStart, rangeEnd, new TopicFullImageActivity$1(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topic = getIntent().getParcelableExtra("topic");
        if (topic == null) {
            finish();
        }
    }

    @Override
    protected String getSourceKeyword() {
        return topic.name;
    }
}
