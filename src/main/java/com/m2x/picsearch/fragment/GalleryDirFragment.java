/*
 * Grid of image directories, each described by path, image count and cover uri. onActivityCreated
 * sizes the grid from screen width, hands imageDirDescs to an adapter and attaches click and
 * long-press handlers. When a directory screen returns, onActivityResult syncs the changed
 * directory into the list. Deletion runs through an AsyncTask, which edits the list and adapter
 * when it finishes.
 */
package com.m2x.picsearch.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.m2x.picsearch.R;
import com.m2x.picsearch.adapter.GalleryDirGridAdapter;
import com.m2x.picsearch.gallery.ImageDir;
import com.m2x.picsearch.gallery.ImageDirDesc;
import com.m2x.picsearch.util.TempStorage;
import com.m2x.picsearch.widget.DialogUtil;

import java.util.ArrayList;

public class GalleryDirFragment extends BaseFragment {

    protected RecyclerView imageGrid;

    protected View emptyView;

    GalleryDirGridAdapter adapter;

    private GridLayoutManager layoutManager;

    /**
     * Starts at 3, but onActivityCreated recomputes it from screen width.
     */
    private int columnCount = 3;
    private int itemWidth;

    /**
     * Directory descriptions indexed by grid position; updateDir and deletion address entries by
     * that index.
     */
    ArrayList<ImageDirDesc> imageDirDescs;

    /**
     * Syncs the first entry whose path equals dir's path; the loop breaks or returns at that
     * match, so only that one entry is touched.
     */
    private void updateDir(ImageDir dir) {
        for (int i = 0; i < imageDirDescs.size(); ++i) {
            ImageDirDesc dirDesc = imageDirDescs.get(i);

            if (!dirDesc.path.equals(dir.getPath())) {
                continue;
            }

            // An unchanged count leaves nothing to redraw, so it returns before the empty-view
            // refresh.
            if (dirDesc.count == dir.getImages().size()) {
                return;
            }

            dirDesc.count = dir.getImages().size();

            // An emptied directory, e.g. count 5 dropping to 0, goes through the asynchronous
            // delete, so the list shrinks only when that task finishes.
            if (dirDesc.count == 0) {
                deleteDirAt(i);
            } else {
                // The cover becomes the first remaining image, e.g. count 5 dropping to 3 redraws
                // just tile i.
                dirDesc.uri = dir.getImages().get(0);
                adapter.notifyItemChanged(i);
            }

            break;
        }

        updateEmptyView();
    }

    final void updateEmptyView() {
        if (imageDirDescs == null || imageDirDescs.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Empty here; onActivityCreated calls it only on a fresh start, and a subclass can supply
     * directories from it, e.g. through setDirs.
     */
    protected void loadData() {
    }

    void deleteDirAt(final int position) {
        new GalleryDirFragment$4(this, position).execute();
    }

    /**
     * Buckets physical screen width in inches: below 3 gives 2 columns, below 5 gives 3, otherwise
     * 4. E.g. 1080 pixels at 480 dpi is 2.25 inches, so 2 columns.
     */
    private int computeColumnCount() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        double widthInch = metrics.widthPixels / (double) metrics.densityDpi;
        int count;
        if (widthInch < 3.0) {
            count = 2;
        } else if (widthInch < 5.0) {
            count = 3;
        } else {
            count = 4;
        }
        return count;
    }

    private int computeItemWidth(int columnCount) {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // E.g. 1080 pixels over 2 columns gives tiles 540 pixels wide; integer division drops any
        // remainder.
        return metrics.widthPixels / columnCount;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        if (savedInstanceState != null) {
            // Keys match onSaveInstanceState; onActivityCreated replaces the restored column count
            // with computeColumnCount.
            columnCount = savedInstanceState.getInt("column_count");
            imageDirDescs = savedInstanceState.getParcelableArrayList("image_dirs");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        columnCount = computeColumnCount();

        imageGrid.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(getActivity(), columnCount);
        imageGrid.setLayoutManager(layoutManager);

        itemWidth = computeItemWidth(columnCount);

        if (imageDirDescs == null) {
            imageDirDescs = new ArrayList<>();
        }

        adapter = new GalleryDirGridAdapter(itemWidth).setDirList(imageDirDescs);
        imageGrid.setAdapter(adapter);

        adapter.setOnItemClickListener(new GalleryDirFragment$1(this));

        adapter.setOnItemLongClickListener(new GalleryDirFragment$2(this));

        // After a restore the list already came from the bundle, so data loads only on a fresh
        // start.
        if (savedInstanceState == null)
            loadData();
    }

    /**
     * Runs on the AsyncTask's background thread; empty here, so in this class a deletion only
     * changes the list and the grid.
     */
    protected void removeDir(ImageDirDesc imageDirDesc) {
    }

    protected void showItemMenu(ImageDirDesc dir, final int position) {
        DialogUtil.showMenuDialog(getActivity(), R.menu.menu_item_dir, new GalleryDirFragment$3(this, position));
    }

    /**
     * Replaces the list reference, passes the same list to the adapter, then shows or hides the
     * empty view by its size.
     */
    protected void setDirs(ArrayList<ImageDirDesc> dirs) {
        imageDirDescs = dirs;
        adapter.addDirs(imageDirDescs);
        updateEmptyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4096 is the request code GalleryDirFragment$1 uses when opening a directory; the updated
        // directory comes from TempStorage, not from the result Intent.
        if (requestCode == 4096) {
            ImageDir dir = (ImageDir) TempStorage.remove("updated_image_dir");
            if (dir != null) {
                updateDir(dir);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery_dir_grid, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("column_count", columnCount);
        // Saves the adapter's list, not imageDirDescs, under the key restoreState reads.
        outState.putParcelableArrayList("image_dirs", adapter.getDirList());
    }
}
