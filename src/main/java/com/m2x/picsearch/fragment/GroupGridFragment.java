/*
 * Shows one image-group configuration as a grid of categories and opens a category's item list
 * when a cell is tapped. newInstance puts the config on a field, not in fragment arguments.
 * onSaveInstanceState stores it as JSON under "group_config" and restoreState reads it back, so it
 * survives recreation. onCreateView injects gridView before onActivityCreated builds the adapter.
 * A GroupsConfigUpdate event swaps in the latest config from Config and redraws the grid.
 */
package com.m2x.picsearch.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.m2x.picsearch.R;
import com.m2x.picsearch.activity.GroupItemListActivity;
import com.m2x.picsearch.adapter.GroupGridAdapter;
import com.m2x.picsearch.core.Config;
import com.m2x.picsearch.model.Event;
import com.m2x.picsearch.model.ImageGroupConfig;
import com.m2x.picsearch.util.UmengEvents;
import com.m2x.picsearch.util.UmengUtil;
import com.m2x.picsearch.util.Utils;

public class GroupGridFragment extends BaseFragment {

    protected GridView gridView;

    ImageGroupConfig groupConfig;

    private GroupGridAdapter adapter;

    public static GroupGridFragment newInstance(ImageGroupConfig config) {
        GroupGridFragment f = new GroupGridFragment();
        f.groupConfig = config;
        return f;
    }

    /**
     * Needs gridView already injected, so it runs from onActivityCreated, which comes after
     * onCreateView.
     */
    private void setUpGrid() {
        adapter = new GroupGridAdapter().setConfig(groupConfig);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid has no header, so the clicked position indexes categories directly;
                // this assumes the adapter lists the categories in the same order.
                ImageGroupConfig.CategoryInfo info = groupConfig.categories.get(position);
                UmengUtil.trackEvent(new UmengEvents.ViewGroupCategoryEvent(info.categoryId));

                Intent i = new Intent(getActivity(), GroupItemListActivity.class);
                // The category info travels as a JSON string under "image_group", so the receiving
                // activity must parse it from JSON.
                i.putExtra("image_group", Utils.toJson(info));
                startActivity(i);
            }
        });
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);

        if (savedInstanceState != null) {
            // Only replaces the config when a saved state exists; on a fresh start the value set
            // by newInstance is kept.
            groupConfig = Utils.fromJson(savedInstanceState.getString("group_config"), ImageGroupConfig.class);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setUpGrid();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_group_grid, container, false);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onEvent(Event.Base event) {
        super.onEvent(event);
        if (event instanceof Event.GroupsConfigUpdate) {
            groupConfig = Config.getImageGroupConfig();
            // The adapter gets the new config object, and notifyDataSetChanged makes the grid
            // rebuild its cells from it.
            adapter.setConfig(groupConfig);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written as JSON to match the string that restoreState parses under the same key.
        outState.putString("group_config", Utils.toJson(groupConfig));
    }

}
