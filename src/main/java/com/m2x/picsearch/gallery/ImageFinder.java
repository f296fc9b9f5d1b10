package com.m2x.picsearch.gallery;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * 查找设备上的图片：媒体库中的全部图片目录、某个根目录下的图片目录、一个目录中的图片
 */
public class ImageFinder {
    private static final String[] EXTENSIONS = {".jpg", ".jpeg", ".png", ".gif", ".webp", ".bmp"};
    private final Context context;

    public ImageFinder(Context context) {
        this.context = context;
    }

    // 媒体库中的图片按所在目录归组，最新的图片作封面
    public ArrayList<ImageDirDesc> getImageDirs() {
        LinkedHashMap<String, ImageDirDesc> dirs = new LinkedHashMap<>();
        // Rows come newest first, so the first row seen for a directory supplies its cover, and
        // the LinkedHashMap keeps directories ordered by their newest image.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    File file = new File(cursor.getString(0));
                    String dir = file.getParent();
                    ImageDirDesc desc = dirs.get(dir);
                    if (desc == null) {
                        // A first hit starts the count at 1; each later row in that directory adds
                        // one, e.g. three photos in one folder give count 3.
                        dirs.put(dir, new ImageDirDesc(dir, 1, Uri.fromFile(file).toString()));
                    } else {
                        desc.count++;
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return new ArrayList<>(dirs.values());
    }

    // 根目录及其各级子目录中含有图片的目录
    public ArrayList<ImageDirDesc> findImageDirs(String rootPath) {
        ArrayList<ImageDirDesc> dirs = new ArrayList<>();
        collectImageDirs(new File(rootPath), dirs);
        return dirs;
    }

    private void collectImageDirs(File dir, ArrayList<ImageDirDesc> dirs) {
        // The cover is the first image in sorted file-name order, and only directories holding
        // images are added; empty ones are still searched below.
        List<String> images = listAllImagePaths(dir.getPath());
        if (images.size() > 0) {
            dirs.add(new ImageDirDesc(dir.getPath(), images.size(), images.get(0)));
        }
        File[] children = dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.isDirectory();
            }
        });
        if (children != null) {
            // Sorting makes the pre-order walk deterministic: a directory appears before its
            // subdirectories, and siblings appear in path order.
            Arrays.sort(children);
            for (File child : children) {
                collectImageDirs(child, dirs);
            }
        }
    }

    // 目录中的图片文件（不含子目录），按文件名排序
    public List<String> listAllImagePaths(String dirPath) {
        File[] files = new File(dirPath).listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.isFile() && isImage(file.getName());
            }
        });
        ArrayList<String> uris = new ArrayList<>();
        // listFiles returns null when the path is not a readable directory, which gives an empty
        // list.
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                uris.add(Uri.fromFile(file).toString());
            }
        }
        return uris;
    }

    private static boolean isImage(String name) {
        // Locale.US keeps lower-casing independent of the device language, so "PHOTO.JPG" matches
        // ".jpg".
        String lower = name.toLowerCase(Locale.US);
        for (String extension : EXTENSIONS) {
            if (lower.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }
}
