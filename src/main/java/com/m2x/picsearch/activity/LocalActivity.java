/*
 * Hosts a LocalFragment under a toolbar with up navigation, titled with the app name.
 */
package com.m2x.picsearch.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;

import com.m2x.picsearch.R;
import com.m2x.picsearch.fragment.LocalFragment;

public class LocalActivity extends BaseActivity {

    private void showLocalFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // The fragment is added only when none with the tag exists yet, so recreation reuses the
        // restored one.
        LocalFragment fragment = (LocalFragment) fm.findFragmentByTag("fragment");

        if (fragment == null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.fragment_container, new LocalFragment(), "fragment");
            ft.commit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.local_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setTitle(getString(R.string.app_name));
        showLocalFragment();
    }
}
