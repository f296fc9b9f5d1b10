/*
 * Reuses the parent's loader setup with a disk cache in "thumb" instead of "origin"; its own
 * getShared keeps a separate instance.
 */
package com.m2x.picsearch.core;

/**
 * 缩略图和本地图片的加载器，磁盘缓存与原图分开
 */
public class SecondaryImageLoader extends PrimaryImageLoader {
    private static SecondaryImageLoader shared;

    public static synchronized SecondaryImageLoader getShared() {
        if (shared == null) {
            shared = new SecondaryImageLoader();
        }
        return shared;
    }

    @Override
    protected String getCacheName() {
        return "thumb";
    }
}
