/*
 * Progress listener for the full-image load. It shows or hides the placeholder, progress wheel and
 * thumbnail preview as the load starts, progresses, completes or fails. It also sets the
 * fragment's loaded flag, which the placeholder tap handler reads.
 */
package com.m2x.picsearch.fragment;

import android.view.View;
import android.widget.ImageView;

import com.m2x.picsearch.R;
import com.m2x.picsearch.core.Config;
import com.m2x.picsearch.core.ImageLoaderWrapper;

class FullImageFragment$5 implements ImageLoaderWrapper.ProgressListener {

    FullImageFragment$5(FullImageFragment fragment) {
        this.fragment = fragment;
    }

    final FullImageFragment fragment;


    @Override
    public void onLoadCancelled(ImageView imageView) {
    }

    @Override
    public void onLoadComplete(ImageView imageView) {
        // False after success, so placeholder taps do nothing; auto-save starts only when Config
        // enables it.
        fragment.loaded = false;
        fragment.placeholder.setVisibility(View.GONE);
        fragment.progressWheel.setVisibility(View.GONE);
        fragment.preview.setVisibility(View.GONE);
        if (Config.isAutoSave())
            fragment.startAutoSave();
    }

    @Override
    public void onLoadFailed(ImageView imageView) {
        // True after failure, so tapping the broken-image placeholder retries the load.
        fragment.loaded = true;
        fragment.placeholder.setImageResource(R.drawable.ic_broken_image);
        fragment.progressWheel.setVisibility(View.GONE);
    }

    @Override
    public void onLoadStart(ImageView imageView) {
        fragment.placeholder.setImageResource(R.drawable.ic_image_loading);
        fragment.placeholder.setVisibility(View.VISIBLE);
        fragment.progressWheel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgress(ImageView imageView, int current, int total) {
        // Maps current of total to the wheel's 0 to 360 range, e.g. 512 of 1024 gives 180.
        fragment.progressWheel.setProgress((int) ((float) current / total * 360));
    }
}
