/*
 * Provides one lazily created image loader whose disk cache lives in its own subdirectory of the
 * app cache directory, named by getCacheName, with a thread pool sized by Config.getThreadCount.
 * initCache must be called with a Context before the loader is used; subclasses change only the
 * directory name.
 */
package com.m2x.picsearch.core;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

/**
 * 原图加载器，有自己的磁盘缓存；保存、分享和设为壁纸都从这个缓存中取图
 */
public class PrimaryImageLoader extends ImageLoader {
    private static PrimaryImageLoader shared;

    public static synchronized PrimaryImageLoader getShared() {
        if (shared == null) {
            shared = new PrimaryImageLoader();
        }
        return shared;
    }

    protected String getCacheName() {
        return "origin";
    }

    public void initCache(Context context) {
        File cacheDir = new File(context.getCacheDir(), getCacheName());
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(Config.getThreadCount())
                .diskCache(new UnlimitedDiskCache(cacheDir))
                .build();
        init(configuration);
    }
}
