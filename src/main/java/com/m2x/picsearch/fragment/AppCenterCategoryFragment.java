/*
 * Lists one category of app center entries in a vertical list. The items arrive through
 * newInstance, travel in the fragment's argument bundle and are read back in onCreateView for the
 * adapter; the adapter's callbacks either record a download event and open the download URL, or
 * open the detail screen with the item as JSON.
 */
package com.m2x.picsearch.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.m2x.picsearch.R;
import com.m2x.picsearch.activity.AppCenterDetailActivity;
import com.m2x.picsearch.adapter.AppCenterListAdapter;
import com.m2x.picsearch.adapter.AppCenterListAdapter$OnClickListener;
import com.m2x.picsearch.model.AppCenterConfig;
import com.m2x.picsearch.util.UmengEvents;
import com.m2x.picsearch.util.UmengUtil;
import com.m2x.picsearch.util.Utils;

import java.util.ArrayList;

/**
 * 应用中心的一个分类：应用列表，点击打开详情，下载按钮打开下载地址
 */
public class AppCenterCategoryFragment extends BaseFragment {

    public static AppCenterCategoryFragment newInstance(ArrayList<AppCenterConfig.Item> items) {
        AppCenterCategoryFragment fragment = new AppCenterCategoryFragment();
        Bundle arguments = new Bundle();
        // Kept in the arguments rather than a field, so the framework restores the list when it
        // recreates the fragment.
        arguments.putParcelableArrayList("items", items);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the gallery grid layout, but the LinearLayoutManager below makes it a
        // single-column list.
        View view = inflater.inflate(R.layout.fragment_gallery_grid, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.image_grid);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ArrayList<AppCenterConfig.Item> items = getArguments().getParcelableArrayList("items");
        recyclerView.setAdapter(new AppCenterListAdapter().setItems(items).setOnClickListener(new AppCenterListAdapter$OnClickListener() {
            @Override
            public void onButtonClicked(AppCenterConfig.Item item) {
                UmengUtil.trackEvent(new UmengEvents.DownloadAppEvent(item.itemId));
                // ACTION_VIEW hands the URL to whichever installed app handles it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.downloadUrl)));
            }

            @Override
            public void onItemClicked(AppCenterConfig.Item item) {
                Intent intent = new Intent(getActivity(), AppCenterDetailActivity.class);
                // The detail screen gets the item as a JSON string under "app_info", not as a
                // Parcelable.
                intent.putExtra("app_info", Utils.toJson(item));
                startActivity(intent);
            }
        }));
        return view;
    }
}
