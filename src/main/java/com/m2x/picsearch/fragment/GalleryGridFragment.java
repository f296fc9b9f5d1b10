/*
 * Shows the images of one folder in a grid and lets the user open or delete them. The folder comes
 * from newInstance or the saved bundle. onActivityCreated sizes the columns, builds the adapter
 * and, on a fresh start only, runs the loading task that fills the folder in the background. A tap
 * opens the full-image activity at that position and a long press offers a delete menu. The folder
 * is published to temp storage on pause and saved with the state.
 */
package com.m2x.picsearch.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.m2x.picsearch.R;
import com.m2x.picsearch.activity.GalleryFullImageActivity;
import com.m2x.picsearch.adapter.GalleryGridAdapter;
import com.m2x.picsearch.adapter.GalleryGridAdapter$OnItemClickListener;
import com.m2x.picsearch.adapter.GalleryGridAdapter$OnItemLongClickListener;
import com.m2x.picsearch.core.Config;
import com.m2x.picsearch.gallery.ImageDir;
import com.m2x.picsearch.util.TempStorage;
import com.m2x.picsearch.util.UmengUtil;
import com.m2x.picsearch.widget.DialogUtil;
import com.m2x.picsearch.widget.DialogUtil.OnMenuItemSelectedListener;

import java.io.File;

public class GalleryGridFragment extends BaseFragment {

    protected RecyclerView recyclerView;

    GalleryGridAdapter adapter;
    ImageDir imageDir;

    private int columnCount = 3;
    private int columnWidth;
    private GridLayoutManager layoutManager;

    /**
     * Resolves the stored image URI to a file path. Only after the file is actually removed does
     * it drop the entry and tell the adapter.
     */
    private void deleteImage(int position) {
        File file = new File(Uri.parse(imageDir.getImage(position)).getPath());
        // an image whose file cannot be removed stays in the list
        if (!file.delete()) return;

        adapter.getImageDir().removeImage(position);
        adapter.notifyItemRemoved(position);
        // Rebinds every item from the removed position onward, so their shifted positions reach
        // the click listeners.
        adapter.notifyItemRangeChanged(position, adapter.getItemCount());
    }

    private int calculateColumnWidth(int columnCount) {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int viewportWidth = metrics.widthPixels;
        // Integer division drops the remainder: 1080 pixels over 7 columns gives 154, leaving 2
        // pixels unused.
        return viewportWidth / columnCount;
    }

    public static GalleryGridFragment newInstance(String path) {
        GalleryGridFragment fragment = new GalleryGridFragment();
        fragment.imageDir = new ImageDir(path);
        return fragment;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);

        if (savedInstanceState != null) {
            // This count is replaced by Config.calculateColumnCount in onActivityCreated.
            columnCount = savedInstanceState.getInt("column_count");
            imageDir = savedInstanceState.getParcelable("image_dir");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Needs the activity and the injected recyclerView, both available by this callback.
        columnCount = Config.calculateColumnCount(getActivity());
        recyclerView.setHasFixedSize(true);

        layoutManager = new GridLayoutManager(getActivity(), columnCount);
        recyclerView.setLayoutManager(layoutManager);

        columnWidth = calculateColumnWidth(columnCount);
        adapter = new GalleryGridAdapter(columnWidth)
                .setImageDir(imageDir);

        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new GalleryGridAdapter$OnItemClickListener() {
            @Override
            public void onItemClick(final ImageDir dir, final int position) {
                Intent intent = new Intent(getActivity(), GalleryFullImageActivity.class);
                // The full-image activity receives the folder and the tapped index under these
                // keys.
                intent.putExtra("image_dir", dir);
                intent.putExtra("current", position);
                getActivity().startActivity(intent);
            }
        });
        adapter.setOnItemLongClickListener(new GalleryGridAdapter$OnItemLongClickListener() {
            @Override
            public void onItemLongClick(ImageDir dir, final int position) {
                DialogUtil.showMenuDialog(getActivity(), R.menu.menu_item_dir, new OnMenuItemSelectedListener() {
                    @Override
                    public void onMenuItemSelected(MenuItem menuItem) {
                        switch (menuItem.getItemId()) {
                            // Only the delete entry is handled; other menu items do nothing.
                            case R.id.menu_delete: {
                                deleteImage(position);
                                UmengUtil.trackEvent("delete_image");
                            }
                        }
                    }
                });
            }
        });

        // A restored fragment skips the scan and keeps the folder read in restoreState.
        if (savedInstanceState == null) {
            // From Honeycomb on, the thread pool lets the scan run alongside other tasks instead
            // of queueing on the default serial executor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                new GalleryGridFragment$LoadingTask(GalleryGridFragment.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                new GalleryGridFragment$LoadingTask(GalleryGridFragment.this).execute();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_gallery_grid, container, false);
        ButterKnife.inject(this, rootView);

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stores the folder under this key on each pause.
        TempStorage.put("updated_image_dir", imageDir);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt("column_count", columnCount);
        // Takes the folder from the adapter, so onActivityCreated must have built the adapter
        // before state is saved.
        outState.putParcelable("image_dir", adapter.getImageDir());
    }
}
