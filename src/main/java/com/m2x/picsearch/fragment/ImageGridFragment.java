/*
 * Base fragment for a paged, staggered grid of images with an optional banner ad. Pages of 30 are
 * requested from startIndex through loadData, which checks the Wi-Fi setting and calls loadPage;
 * subclasses override loadPage to fetch and then report back through appendImages or showEmpty.
 * loadingState gates the scroll and footer triggers, which load only while it is 0, and it is
 * mirrored in the adapter's footer. startIndex, loadingState and the loaded images are saved with
 * the instance state, read back in restoreState and reused when onActivityCreated builds the grid.
 */
package com.m2x.picsearch.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.m2x.picsearch.R;
import com.m2x.picsearch.adapter.ImageGridAdapter;
import com.m2x.picsearch.core.Config;
import com.m2x.picsearch.model.ImageData;
import com.m2x.picsearch.util.Utils;

import java.util.ArrayList;

public class ImageGridFragment extends BaseFragment {

    /**
     * 20 dp in pixels; vertical scroll steps larger than this toggle the floating action button.
     */
    static final int scrollThreshold = Utils.dpToPx(20.0F);

    protected RecyclerView imageGrid;

    AdView bannerAdView;

    ImageGridAdapter adapter;
    private ArrayList<ImageData> images;

    private StaggeredGridLayoutManager layoutManager;

    /**
     * Offset of the next page to request; it advances by 30 for each page that arrives, so after
     * two pages it is 60.
     */
    protected long startIndex = 0;
    // 0: idle, 1: loading, 2: nothing more to load
    int loadingState = 0;

    private int columnCount = 3;
    private int columnWidth;

    void setLoadingState(int state) {
        loadingState = state;
        adapter.setFooterState(state);
    }

    void loadData(long start, long count) {
        // With the Wi-Fi-only setting on and no Wi-Fi, only a toast is shown: loadingState stays
        // as it was, so a later bottom scroll or footer tap tries again.
        if (Config.isFetchOnlyWifi() && !Utils.isWifiConnected(getActivity())) {
            showToast(R.string.hint_need_wifi);
        } else {
            loadPage(start, count);
        }
    }

    /**
     * Splits the full display width with integer division, e.g. 1080 px over 3 columns gives 360
     * px, and 1080 over 7 gives 154 with the 2 px remainder dropped.
     */
    private int computeColumnWidth(int columnCount) {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels / columnCount;
    }

    private void loadBannerAd() {
        com.google.android.gms.ads.AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);
    }

    public void refresh() {
        startIndex = 0;
        setLoadingState(0);
        adapter.clear();
    }

    protected void loadPage(long start, long count) {
        setLoadingState(1);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        if (savedInstanceState != null) {
            startIndex = savedInstanceState.getLong("start_index");
            loadingState = savedInstanceState.getInt("loading_state");
            // a page that was still loading has no callback here: back to idle, so it loads again
            if (loadingState == 1) loadingState = 0;
            columnCount = savedInstanceState.getInt("column_count");
            images = savedInstanceState.getParcelableArrayList("images");
        }
    }

    protected void appendImages(ArrayList<ImageData> images) {
        // back to idle shortly after the page arrived
        handler.postDelayed(new ImageGridFragment$2(this), 200L);

        // A null page, as on a network failure, still returns to idle but leaves startIndex alone,
        // so the next load asks for the same page again.
        if (images != null) {
            startIndex += 30;
            adapter.appendItems(images);
        }
    }

    protected void openImage(ArrayList<ImageData> images, int current) {
    }

    public void scrollToTop() {
        if (imageGrid != null) {
            imageGrid.scrollToPosition(0);
        }
    }

    public void loadNextPage() {
        loadData(startIndex, 30);
    }

    protected void clearImages() {
        images.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * State 2 makes the scroll and footer triggers ignore further loads until refresh sets it back
     * to 0.
     */
    protected void showEmpty() {
        setLoadingState(2);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        columnCount = Config.calculateColumnCount(getActivity());
        imageGrid.setHasFixedSize(true);
        layoutManager = new StaggeredGridLayoutManager(columnCount, StaggeredGridLayoutManager.VERTICAL);
        imageGrid.setLayoutManager(layoutManager);
        imageGrid.addOnScrollListener(new ImageGridFragment$ScrollListener(this));

        columnWidth = computeColumnWidth(columnCount);

        if (images == null) {
            images = new ArrayList<>();
        }
        adapter = new ImageGridAdapter(columnWidth).setItems(images);
        adapter.setFooterTexts(getString(R.string.loading), getString(R.string.no_more), getString(R.string.empty));
        imageGrid.setAdapter(adapter);
        adapter.setOnItemClickListener(new ImageGridFragment$1(this));

        setLoadingState(loadingState);
        // Only a fresh start loads the first page by itself; after a restore the saved images are
        // shown and the next load waits for a scroll or footer tap.
        if (loadingState == 0 && savedInstanceState == null) {
            loadData(startIndex, 30);
        }

        if (Config.getAdConfig().enableAdmobBanner2) {
            bannerAdView.setVisibility(View.VISIBLE);
            loadBannerAd();
        } else {
            bannerAdView.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_images, container, false);
        ButterKnife.inject(this, root);
        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("start_index", startIndex);
        outState.putInt("loading_state", loadingState);
        outState.putInt("column_count", columnCount);
        // adapter is null until onActivityCreated, so a save before then stores no images and the
        // restored grid starts with an empty list.
        if (adapter != null) {
            outState.putParcelableArrayList("images", adapter.getItems());
        }
    }
}
