/*
 * Background job that startAutoSave runs after a full image finishes loading. It looks up the
 * image's file in the shared loader's disk cache and, if that file is found, copies it into the
 * storage directory.
 */
package com.m2x.picsearch.fragment;

import com.m2x.picsearch.core.Config;
import com.m2x.picsearch.core.PrimaryImageLoader;
import com.m2x.picsearch.util.UmengUtil;
import com.m2x.picsearch.util.Utils;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;
import java.io.IOException;

class FullImageFragment$4 implements Runnable {

    FullImageFragment$4(FullImageFragment fragment) {
        this.fragment = fragment;
    }

    final FullImageFragment fragment;

    // copies the cached full image into the save directory once
    @Override
    public void run() {
        File f = DiskCacheUtils.findInCache(fragment.imageData.url, PrimaryImageLoader.getShared().getDiskCache());
        if (f != null) {
            String storagePath = fragment.getDatabase().getStoragePath();
            // A storage path from the database wins; when it is null, the path from Config is
            // used.
            if (storagePath == null)
                storagePath = Config.getStoragePath();
            File saveDir = new File(storagePath);
            // The copy keeps the cache file's name plus .jpg, e.g. a cache file abc is saved as
            // abc.jpg.
            File savedFile = new File(saveDir, f.getName() + ".jpg");
            if (!savedFile.exists())
                try {
                    savedFile.getParentFile().mkdirs();
                    Utils.copyFile(f, savedFile);
                    UmengUtil.trackEvent("auto_save_image");
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
    }
}
