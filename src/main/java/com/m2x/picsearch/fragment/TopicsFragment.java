/*
 * Shows the topic list in a grid whose first cell spans a full row, and opens TopicSearchActivity
 * with the chosen item. The config is set by newInstance, saved as JSON in onSaveInstanceState and
 * read back by restoreState during onCreate; views are bound in onCreateView and the grid is built
 * in onActivityCreated, once both are in place. A TopicsConfigUpdate event swaps in the current
 * config from Config.
 */
package com.m2x.picsearch.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.m2x.picsearch.R;
import com.m2x.picsearch.activity.TopicSearchActivity;
import com.m2x.picsearch.adapter.TopicsGridAdapter;
import com.m2x.picsearch.core.Config;
import com.m2x.picsearch.model.Event;
import com.m2x.picsearch.model.TopicsConfig;
import com.m2x.picsearch.util.Utils;

public class TopicsFragment extends BaseFragment {
    private TopicsConfig config;
    private TopicsGridAdapter adapter;
    protected RecyclerView recyclerView;

    public static TopicsFragment newInstance(TopicsConfig config) {
        TopicsFragment fragment = new TopicsFragment();
        // Stored in a plain field, not the arguments, so after recreation only the saved instance
        // state brings it back.
        fragment.config = config;
        return fragment;
    }

    private void setupRecycler() {
        // Adapter content changes do not resize the RecyclerView itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(newHeaderGridLayoutManager());
        adapter = new TopicsGridAdapter(config);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new TopicsGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(TopicsConfig.Item item) {
                Intent intent = new Intent(getActivity(), TopicSearchActivity.class);
                // TopicsConfig.Item is Parcelable, so it goes into the intent directly.
                intent.putExtra("topic", item);
                getActivity().startActivity(intent);
            }
        });
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        if (savedInstanceState != null)
            config = Utils.fromJson(savedInstanceState.getString("config"), TopicsConfig.class);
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
    public void onEvent(Event.Base event) {
        super.onEvent(event);
        if (event instanceof Event.TopicsConfigUpdate) {
            config = Config.getTopicsConfig();
            adapter.setConfig(config);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Serialized as JSON so restoreState can rebuild it with Utils.fromJson under the same
        // "config" key.
        outState.putString("config", Utils.toJson(config));
    }
}
