/*
 * Hosts one fragment under a toolbar with an up button. Subclasses supply the fragment through
 * createFragment and the title through getTitleText, and onCreate calls both.
 */
package com.m2x.picsearch.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;

import com.m2x.picsearch.R;

public abstract class SingleFragmentActivity extends BaseActivity {

    protected abstract Fragment createFragment();
    protected abstract String getTitleText();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fragment);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getTitleText());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        FragmentManager fm = getSupportFragmentManager();
        // After recreation the fragment manager restores the fragment that carries this tag, so
        // createFragment runs only when none exists; this keeps two copies from being added to
        // content.
        Fragment fragment = fm.findFragmentByTag("single_fragment");

        if (fragment == null) {
            fragment = createFragment();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.content, fragment, "single_fragment");
            transaction.commit();
        }

    }

}
