/*
 * Shows one image full screen in a zoomable photo view, loading it from a URI through the shared
 * secondary image loader. The URI comes from newInstance or, after recreation, from the saved
 * bundle under the key written in onSaveInstanceState. Views are bound in onCreateView and must
 * exist before onActivityCreated starts the load. The load's listeners toggle a placeholder and a
 * progress wheel. A tap on the photo posts events to toggle the toolbar and the bottom bar.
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
import com.m2x.picsearch.core.SecondaryImageLoader;
import com.m2x.picsearch.model.Event.ToggleBottomBar;
import com.m2x.picsearch.model.Event.ToggleToolbar;
import com.m2x.widget.view.ProgressWheel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import de.greenrobot.event.EventBus;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener;

public class GalleryFullImageFragment extends BaseFragment {

    ProgressWheel progressWheel;

    ImageView placeholder;

    PhotoView photoView;

    private String imageUri;

    /**
     * Keeps the previous drawable while loading and decodes into RGB_565, which uses two bytes per
     * pixel instead of four. It also downsamples by a whole-number factor to fit the view and
     * skips the disk cache.
     */
    private void loadImage() {
        DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(false)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .cacheOnDisk(false)
                .build();
        SecondaryImageLoader loader = SecondaryImageLoader.getShared();
        loader.displayImage(imageUri, photoView, displayOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                // Loading start shows the placeholder and the wheel, and completion hides both.
                // Failure swaps in the broken-image icon and hides only the wheel, leaving the
                // placeholder visible.
                placeholder.setImageResource(R.drawable.ic_image_loading);
                placeholder.setVisibility(View.VISIBLE);
                progressWheel.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                placeholder.setVisibility(View.GONE);
                progressWheel.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                placeholder.setImageResource(R.drawable.ic_broken_image);
                progressWheel.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        }, new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                // the wheel's progress is measured in degrees
                float percent = (float) current / (float) total;
                // Example: 50 of 200 gives 0.25, so the wheel is set to 90.
                progressWheel.setProgress((int)(percent * 360));
            }
        });
    }

    public static GalleryFullImageFragment newInstance(String uri) {
        GalleryFullImageFragment fragment = new GalleryFullImageFragment();
        fragment.imageUri = uri;
        return fragment;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);

        // Without a saved bundle the URI set by newInstance is kept.
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getString("uri");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The load needs the views injected in onCreateView, which runs before this method.
        loadImage();

        photoView.setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                EventBus.getDefault().post(new ToggleToolbar());
                EventBus.getDefault().post(new ToggleBottomBar());
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_gallery_full_image, container, false);
        // Fills progressWheel, placeholder and photoView from the layout; each must exist there.
        ButterKnife.inject(this, rootView);

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saved under the same key that restoreState reads.
        outState.putString("uri", imageUri);
    }
}
