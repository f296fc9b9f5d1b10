/*
 * Image-load listener for the app icon: it shows a centred loading drawable while fetching and a
 * centred broken-image drawable on failure. On success it switches the icon to centre-crop and
 * puts the blurred result of the loaded bitmap into the activity's banner. A cancelled load
 * changes nothing, so the loading drawable stays.
 */
package com.m2x.picsearch.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.m2x.picsearch.R;
import com.m2x.picsearch.util.BlurUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class AppCenterDetailActivity$1 implements ImageLoadingListener {
    final AppCenterDetailActivity activity;
    final ImageView imageView;

    AppCenterDetailActivity$1(AppCenterDetailActivity activity, ImageView imageView) {
        super();
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onLoadingStarted(String url, View view) {
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setImageResource(R.drawable.ic_image_loading);
    }

    @Override
    public void onLoadingComplete(String url, View view, Bitmap loadedImage) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The banner receives BlurUtil's result; the icon view itself is not given a bitmap here.
        loadedImage = BlurUtil.blur(loadedImage, 1f, 20);
        activity.bannerView.setImageBitmap(loadedImage);
    }

    @Override
    public void onLoadingFailed(String url, View view, FailReason failReason) {
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setImageResource(R.drawable.ic_broken_image);
    }

    @Override
    public void onLoadingCancelled(String url, View view) {
    }
}
