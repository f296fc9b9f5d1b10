/*
 * Holds a directory path and an ordered, mutable list of image URIs, and passes both between
 * components as a Parcelable. writeToParcel writes the path then the list, and CREATOR reads them
 * in that order, building the object from the path and filling its list in place.
 */
package com.m2x.picsearch.gallery;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个目录中的图片，以 file:// 地址保存
 */
public class ImageDir implements Parcelable {
    private final String path;
    /**
     * getImages returns this same list, so callers' changes show up here.
     */
    private final ArrayList<String> images = new ArrayList<>();

    public static final Creator<ImageDir> CREATOR = new Creator<ImageDir>() {
        @Override
        public ImageDir createFromParcel(Parcel in) {
            ImageDir dir = new ImageDir(in.readString());
            in.readStringList(dir.images);
            return dir;
        }

        @Override
        public ImageDir[] newArray(int size) {
            return new ImageDir[size];
        }
    };

    public ImageDir(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public String getImage(int index) {
        return images.get(index);
    }

    public void addImages(List<String> uris) {
        images.addAll(uris);
    }

    public void removeImage(int index) {
        // Removes by position: an int argument selects the index overload of remove, not the
        // object one.
        images.remove(index);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeStringList(images);
    }
}
