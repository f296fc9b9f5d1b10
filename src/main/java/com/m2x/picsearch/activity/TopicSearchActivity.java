/*
 * Hosts a TopicSearchFragment for the topic passed in the intent, titles the screen with the
 * topic's name and adds a text action to the toolbar menu. The fragment is looked up by the tag
 * topic_search_fragment, which $1 also uses to reach it when the action is clicked.
 */
package com.m2x.picsearch.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.m2x.picsearch.R;
import com.m2x.picsearch.fragment.TopicSearchFragment;
import com.m2x.picsearch.model.TopicsConfig;
import com.m2x.picsearch.widget.TextActionProvider;

public class TopicSearchActivity extends BaseActivity {
    private TopicsConfig.Item topic;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_search);

        topic = getIntent().getParcelableExtra("topic");
        // Without a topic the activity closes before any toolbar or fragment setup.
        if (topic == null) {
            finish();
        } else {
            setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
            setTitle(topic.name);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            FragmentManager fragmentManager = getSupportFragmentManager();
            TopicSearchFragment fragment = (TopicSearchFragment) fragmentManager.findFragmentByTag("topic_search_fragment");
            // A fragment already found under the tag, as after a recreation, is reused; only the
            // first creation adds a new one, which avoids two stacked fragments.
            if (fragment == null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                fragment = TopicSearchFragment.newInstance(topic);
                transaction.add(R.id.fl_topic_search_container, fragment, "topic_search_fragment");
                transaction.commit();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_topic_search_activity, menu);

        // The cast fails unless the item's action provider is a TextActionProvider; its text and
        // click listener are set here.
        TextActionProvider nextWaveActionProvider = (TextActionProvider) MenuItemCompat.getActionProvider(menu.findItem(R.id.action_bar_next_wave));
        nextWaveActionProvider.setText(getResources().getString(R.string.topic_next_wave));
        nextWaveActionProvider.setOnClickListener(new TopicSearchActivity$1(this));

        return true;
    }
}
