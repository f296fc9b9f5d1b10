/*
 * Shows all starred images in a vertical staggered grid and lets the user remove them.
 * onActivityCreated sets up the grid and adapter and, only on a fresh start, runs a LoadingTask
 * that reads every starred image from the database and refills the adapter; after recreation the
 * images come from the saved bundle instead. Removal happens either by long press or after
 * returning from the full image screen, which leaves the deleted positions in TempStorage. Each
 * removal deletes the database star and updates both the images list and the adapter.
 */
package com.m2x.picsearch.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.m2x.picsearch.R;
import com.m2x.picsearch.activity.FullImageActivity;
import com.m2x.picsearch.adapter.ImageGridAdapter;
import com.m2x.picsearch.adapter.ImageGridAdapter$OnItemClickListener;
import com.m2x.picsearch.adapter.ImageGridAdapter$OnItemLongClickListener;
import com.m2x.picsearch.core.Config;
import com.m2x.picsearch.model.ImageData;
import com.m2x.picsearch.util.TempStorage;
import com.m2x.picsearch.widget.DialogUtil;

import java.util.ArrayList;

public class StaredImageFragment extends BaseFragment {
    /**
     * Number of grid columns; replaced by Config's value each time the activity is created.
     */
    private int columnCount = 3;
    protected RecyclerView imageGrid;
    protected View emptyView;

    private StaggeredGridLayoutManager layoutManager;
    /**
     * Pixel width of each cell: the screen width split evenly across the columns.
     */
    private int itemWidth;
    ImageGridAdapter adapter;
    ArrayList<ImageData> images;

    /**
     * Updates empty state for item list or empty view.
     */
    final void updateEmptyState() {
        // Only the empty view is toggled here; the grid itself stays visible.
        if (images == null || images.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
        else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Removes image entry at specified position.
     *
     * @param position item position
     */
    private void removeImage(int position) {
        // The database row is deleted first, while images still holds the entry at this position.
        getDatabase().deleteStar(images.get(position));
        images.remove(position);

        adapter.removeItem(position);
        adapter.notifyItemRemoved(position);
        // Rebinds the items after the removed one so they pick up their shifted positions.
        adapter.notifyItemRangeChanged(position, adapter.getItemCount());

        updateEmptyState();
    }

    /**
     * Computes width of a gallery item.
     *
     * @param columnCount column count
     * @return item width
     */
    private int computeItemWidth(int columnCount) {
        DisplayMetrics metrics = new DisplayMetrics();

        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Integer division drops any remainder, e.g. a 1080-pixel-wide screen with 3 columns gives
        // 360-pixel items.
        return metrics.widthPixels / columnCount;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        if (savedInstanceState != null) {
            columnCount = savedInstanceState.getInt("column_count");
            images = savedInstanceState.getParcelableArrayList("images");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Recomputed from the current activity, so it overrides any column count restored from the
        // bundle.
        columnCount = Config.calculateColumnCount(getActivity());

        imageGrid.setHasFixedSize(true);
        layoutManager = new StaggeredGridLayoutManager(columnCount, StaggeredGridLayoutManager.VERTICAL);
        imageGrid.setLayoutManager(layoutManager);
        itemWidth = computeItemWidth(columnCount);

        if (images == null) {
            images = new ArrayList<ImageData>();
        }

        adapter = new ImageGridAdapter(itemWidth, false, false).setItems(images);
        imageGrid.setAdapter(adapter);

        adapter.setOnItemClickListener(new ImageGridAdapter$OnItemClickListener() {
            @Override
            public void onItemClick(ImageData data, int position) {
                Intent intent = new Intent(getActivity(), FullImageActivity.class);
                // All starred images are already loaded, so the viewer gets the whole list with a
                // start index of 0; request code 4097 is matched in onActivityResult.
                intent.putParcelableArrayListExtra("images", images);
                intent.putExtra("current", position);
                intent.putExtra("start_index", (long) 0);
                startActivityForResult(intent, 4097);
            }
            @Override
            public void onFooterClick() {
            }
        });

        adapter.setOnItemLongClickListener(new ImageGridAdapter$OnItemLongClickListener() {
            @Override
            public void onItemLongClick(ImageData data, final int position) {
                DialogUtil.showMenuDialog(getActivity(), R.menu.popup_menu_remove, new DialogUtil.OnMenuItemSelectedListener() {
                    @Override
                    public void onMenuItemSelected(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.mRemove:
                                // position is the value captured when the long press happened.
                                removeImage(position);
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        });

        // start loading data
        if (savedInstanceState == null) {
            // From Honeycomb on, plain execute runs tasks one at a time on a serial executor, so
            // the thread pool executor lets this load run alongside other tasks; older versions
            // fall back to execute.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                new LoadingTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            else {
                new LoadingTask(this).execute();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4097) {
            // remove takes the entry out of TempStorage, so the same deletions are applied only
            // once.
            SparseBooleanArray deletedItems = (SparseBooleanArray) TempStorage.remove("deleted_stars");
            if (deletedItems != null) {
                // Walks from the end so each removal leaves lower indices untouched: with
                // positions 1 and 3 marked, removing 3 first keeps the image at 1 in place.
                for (int i = images.size() - 1; i >= 0; i--) {
                    if (deletedItems.get(i)) {
                        removeImage(i);
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_images_favorite, container, false);
        ButterKnife.inject(this, contentView);
        return contentView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt("column_count", columnCount);
        // Saves the adapter's items under the key that restoreState reads into images.
        outState.putParcelableArrayList("images", adapter.getItems());
    }

    /**
     * Holds the fragment explicitly and reaches its fields and methods through that reference.
     */
    class LoadingTask extends AsyncTask<Void, Void, Void> {
        final StaredImageFragment fragment;

        LoadingTask(StaredImageFragment fragment) {
            this.fragment = fragment;
        }

        protected Void loadImages(Void... voids) {
            // Runs on the background thread and replaces fragment.images with the list read from
            // the database.
            fragment.images = fragment.getDatabase().getStarredImages();
            return null;
        }

        protected void showLoadedImages(Void voids) {
            super.onPostExecute(voids);

            fragment.hideLoading();

            // Clears before appending so the adapter ends up holding exactly the loaded images.
            fragment.adapter.clear();
            fragment.adapter.appendItems(fragment.images);
            fragment.adapter.notifyDataSetChanged();

            fragment.updateEmptyState();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            fragment.showLoading();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            return loadImages(voids);
        }

        @Override
        protected void onPostExecute(Void voids) {
            showLoadedImages(voids);
        }
    }
}
