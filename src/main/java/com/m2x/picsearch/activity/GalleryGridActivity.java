/*
 * Hosts a GalleryGridFragment for the folder given in the "path" extra and titles the screen with
 * that path's display form; without a path the activity finishes.
 */
package com.m2x.picsearch.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;

import com.m2x.picsearch.R;
import com.m2x.picsearch.fragment.GalleryGridFragment;
import com.m2x.picsearch.util.Utils;

public class GalleryGridActivity extends BaseActivity {

    private void showGridFragment(String path) {
        FragmentManager fm = getSupportFragmentManager();
        // The fragment is added only when none with this tag exists, so after recreation the
        // restored fragment is reused rather than a second one stacked on top.
        GalleryGridFragment fragment = (GalleryGridFragment) fm.findFragmentByTag("fragment");

        if (fragment == null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.fragment_container, GalleryGridFragment.newInstance(path), "fragment");
            ft.commit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.gallery_grid_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String path = getIntent().getStringExtra("path");

        // Finishing before adding the fragment means the grid is never created without a folder.
        if (path == null) {
            finish();
        } else {
            setTitle(Utils.getDisplayPath(path));
            showGridFragment(path);
        }
    }
}
