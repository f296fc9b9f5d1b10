/*
 * Lists the items of one category under a toolbar with up navigation, reusing the gallery grid
 * layout. The "image_group" extra is JSON parsed into a CategoryInfo; its name becomes the title
 * and its categoryId creates the GroupItemListFragment. The menu holds an add action shown as text
 * through a TextActionProvider, and the item starts hidden.
 */
package com.m2x.picsearch.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.m2x.picsearch.R;
import com.m2x.picsearch.fragment.GroupItemListFragment;
import com.m2x.picsearch.model.ImageGroupConfig;
import com.m2x.picsearch.util.Utils;
import com.m2x.picsearch.widget.TextActionProvider;

/**
 * Container activity to hold group fragment
 */
public class GroupItemListActivity extends BaseActivity {

    private ImageGroupConfig.CategoryInfo categoryInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.gallery_grid_activity);

        // A null result from Utils.fromJson ends the activity before any toolbar or fragment
        // setup.
        categoryInfo = Utils.fromJson(getIntent().getStringExtra("image_group"), ImageGroupConfig.CategoryInfo.class);

        if (categoryInfo == null) {
            finish();
        } else {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

            setSupportActionBar(toolbar);

            setTitle(categoryInfo.name);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            FragmentManager fm = getSupportFragmentManager();
            // The lookup by tag prevents a second fragment after recreation, since the restored
            // one is found here.
            GroupItemListFragment fragment = (GroupItemListFragment) fm.findFragmentByTag("group_item_list_fragment");

            if (fragment == null) {
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(R.id.fragment_container, GroupItemListFragment.newInstance(categoryInfo.categoryId), "group_item_list_fragment");
                ft.commit();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.group_item_list, menu);

        MenuItem addToMyGroupItem = menu.findItem(R.id.add_to_my_group);
        // The cast requires the group_item_list menu to declare TextActionProvider for this item.
        TextActionProvider actionProvider = (TextActionProvider) MenuItemCompat.getActionProvider(addToMyGroupItem);
        actionProvider.setText(getResources().getString(R.string.add));
        actionProvider.setOnClickListener(new GroupItemListActivity$1(this));
        // The text and listener are set, but the item stays hidden until something makes it
        // visible.
        addToMyGroupItem.setVisible(false);
        return true;
    }
}
