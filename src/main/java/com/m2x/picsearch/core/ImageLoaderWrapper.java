/*
 * Displays network images through the shared PrimaryImageLoader with one set of options that
 * caches in memory and on disk. displayWithProgress turns the loader's callbacks into
 * ProgressListener calls keyed by the ImageView. init must run once before any display call so
 * that the options exist.
 */
package com.m2x.picsearch.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

/**
 * 经 PrimaryImageLoader 显示网络图片，图片同时进入其磁盘缓存
 */
public class ImageLoaderWrapper {
    /**
     * Built by init and shared by every display call.
     */
    private static DisplayImageOptions options;

    public interface ProgressListener {
        void onLoadStart(ImageView imageView);

        void onLoadComplete(ImageView imageView);

        void onLoadFailed(ImageView imageView);

        void onLoadCancelled(ImageView imageView);

        void onProgress(ImageView imageView, int current, int total);
    }

    public static void init(Context context) {
        // RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888, which halves bitmap memory
        // but drops alpha. IN_SAMPLE_INT downsamples while decoding by whole-number factors only.
        options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    public static void display(String url, ImageView imageView) {
        PrimaryImageLoader.getShared().displayImage(url, imageView, options);
    }

    public static void displayWithProgress(String url, final ImageView imageView, final ProgressListener listener) {
        // Each callback passes on the ImageView given here rather than the view argument; the
        // listener must not be null.
        PrimaryImageLoader.getShared().displayImage(url, imageView, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                listener.onLoadStart(imageView);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                listener.onLoadFailed(imageView);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                listener.onLoadComplete(imageView);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                listener.onLoadCancelled(imageView);
            }
        }, new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                // current and total are passed through from the loader unchanged.
                listener.onProgress(imageView, current, total);
            }
        });
    }
}
