/*
 * Shows a grid of categories taken from a NavigationConfig and opens CategoryActivity for the
 * tapped one. The config comes in through newInstance. onSaveInstanceState writes it to the bundle
 * as JSON, and restoreState reads it back, so a recreated fragment does not lose it. onCreateView
 * binds the RecyclerView, and onActivityCreated then builds the adapter from the config.
 */
package com.m2x.picsearch.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.m2x.picsearch.R;
import com.m2x.picsearch.activity.CategoryActivity;
import com.m2x.picsearch.adapter.NavigationGridAdapter;
import com.m2x.picsearch.model.NavigationConfig;
import com.m2x.picsearch.util.Utils;

public class NavigationFragment extends BaseFragment {
    private NavigationConfig config;
    private NavigationGridAdapter adapter;

    protected RecyclerView recyclerView;

    /**
     * config is stored on the field, not in the fragment's arguments, so it survives recreation
     * only through the saved-state JSON.
     */
    public static NavigationFragment newInstance(NavigationConfig config) {
        NavigationFragment fragment = new NavigationFragment();
        fragment.config = config;
        return fragment;
    }

    /**
     * Needs recyclerView bound and config set, which is why it is called from onActivityCreated
     * and not earlier.
     */
    private void setupRecycler() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(newHeaderGridLayoutManager());
        adapter = new NavigationGridAdapter(config);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new NavigationGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(NavigationConfig.Category item) {
                Intent intent = new Intent(getActivity(), CategoryActivity.class);
                // The category travels as a JSON string under the key "category", so the receiving
                // activity must parse it back into the same type.
                intent.putExtra("category", Utils.toJson(item));
                getActivity().startActivity(intent);
            }
        });
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);

        // A null bundle means a first creation, so config keeps the value newInstance gave it.
        if (savedInstanceState != null)
            config = Utils.fromJson(savedInstanceState.getString("config"), NavigationConfig.class);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setupRecycler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation, container, false);
        ButterKnife.inject(this, view);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The key must match the "config" read in restoreState.
        outState.putString("config", Utils.toJson(config));
    }
}
