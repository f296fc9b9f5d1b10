/*
 * Shows one image full screen with zoom. newInstance stores the ImageData. onActivityCreated loads
 * a distinct thumbnail into the preview, starts the full-image load with a progress listener and
 * attaches tap handlers. The loaded flag, set by that listener, lets the placeholder retry a
 * failed load. Both imageData and loaded survive recreation through the saved-state bundle.
 */
package com.m2x.picsearch.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.m2x.picsearch.R;
import com.m2x.picsearch.core.ImageLoaderWrapper;
import com.m2x.picsearch.core.PrimaryImageLoader;
import com.m2x.picsearch.model.ImageData;
import com.m2x.widget.view.ProgressWheel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import uk.co.senab.photoview.PhotoView;

public class FullImageFragment extends BaseFragment {

    PhotoView photoView;

    ImageView placeholder;

    ProgressWheel progressWheel;

    ImageView preview;

    ImageData imageData;

    /**
     * Set true by a failed full load and false by a successful one; also restored from saved
     * state.
     */
    boolean loaded = false;

    public static FullImageFragment newInstance(ImageData imageData) {
        FullImageFragment fragment = new FullImageFragment();
        fragment.imageData = imageData;
        return fragment;
    }

    private void loadImage() {
        // Thumbnail options: keep the view's current content while loading, decode as RGB_565 with
        // integer subsampling, and cache on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(false)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .cacheOnDisk(true).build();

        PrimaryImageLoader.getShared().displayImage(imageData.thumbUrl, preview, options);
    }

    final void startAutoSave() {
        // The copy runs on a new plain thread, so file work stays off the caller's thread; no
        // handle to it is kept.
        Thread thread = new Thread(new FullImageFragment$4(this));
        thread.start();
    }

    final void loadFullImage() {
        ImageLoaderWrapper.displayWithProgress(imageData.url, photoView, new FullImageFragment$5(this));
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        if (savedInstanceState != null) {
            // Keys must match those written in onSaveInstanceState.
            imageData = savedInstanceState.getParcelable("0");
            loaded = savedInstanceState.getBoolean("1");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The thumbnail step is skipped when there is no thumbnail URL or it equals the full URL.
        if (imageData.thumbUrl != null && !imageData.thumbUrl.equals(imageData.url)) {
            loadImage();
        }

        loadFullImage();

        placeholder.setOnClickListener(new FullImageFragment$1(this));

        preview.setOnClickListener(new FullImageFragment$2(this));

        photoView.setOnViewTapListener(new FullImageFragment$3(this));

        // Aspect ratio is width over height, e.g. 1000 by 150 gives about 6.7, which is above 5,
        // so maximum zoom is set to 5.
        float imageScale = imageData.width / (float) imageData.height;
        if (imageScale < 0.2 || imageScale > 5) {
            photoView.setMaximumScale(5);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_full_image, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("0", imageData);
        outState.putBoolean("1", loaded);
    }
}
