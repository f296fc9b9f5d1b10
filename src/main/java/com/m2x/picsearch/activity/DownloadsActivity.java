/*
 * Shows the downloads screen: onCreate installs the toolbar, sets the title from the downloads
 * string, then puts a DownloadsFragment into R.id.container under the tag "fragment".
 */
package com.m2x.picsearch.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;

import com.m2x.picsearch.R;
import com.m2x.picsearch.fragment.DownloadsFragment;

public class DownloadsActivity extends BaseActivity {

    private void showDownloadsFragment() {
        FragmentManager manager = getSupportFragmentManager();
        // The tag lookup comes first, so a fragment the FragmentManager restored after recreation
        // is reused instead of a second copy being added to the container.
        DownloadsFragment fragment = (DownloadsFragment) manager.findFragmentByTag("fragment");

        if (fragment == null) {
            fragment = new DownloadsFragment();

            FragmentTransaction ft = manager.beginTransaction();

            ft.add(R.id.container, fragment, "fragment");

            ft.commit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_downloads);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setTitle(getString(R.string.downloads));

        showDownloadsFragment();
    }
}
