/*
 * Puts a GroupArticleFragment for the ImageGroup in the "image_group" parcelable extra under a
 * toolbar with up navigation and an empty title.
 */
package com.m2x.picsearch.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;

import com.m2x.picsearch.R;
import com.m2x.picsearch.fragment.GroupArticleFragment;
import com.m2x.picsearch.model.ImageGroup;

/**
 * Container activity to hold group article fragment
 */
public class GroupArticleActivity extends BaseActivity {

    /**
     * The tag lookup makes this idempotent: after recreation the restored fragment is found and no
     * duplicate is added.
     */
    private void showArticleFragment(ImageGroup imageGroup) {
        FragmentManager fm = getSupportFragmentManager();
        GroupArticleFragment fragment = (GroupArticleFragment) fm.findFragmentByTag("fragment");

        if (fragment == null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.fragment_container, GroupArticleFragment.newInstance(imageGroup), "fragment");
            ft.commit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.group_article_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The group is passed to newInstance exactly as read from the intent.
        ImageGroup imageGroup = getIntent().getParcelableExtra("image_group");

        setTitle("");
        showArticleFragment(imageGroup);
    }
}
