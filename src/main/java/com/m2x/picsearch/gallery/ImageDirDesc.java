/*
 * Summary of one image directory: path, number of images and the URI of a cover image, passed as a
 * Parcelable. The parcel holds path, count and uri in that order, and CREATOR reads them back in
 * the same order through the constructor.
 */
package com.m2x.picsearch.gallery;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一个图片目录的概要：路径、图片数和封面图片（file:// 地址）
 */
public class ImageDirDesc implements Parcelable {
    public String path;
    /**
     * ImageFinder.getImageDirs increments this as it meets more images in the same directory.
     */
    public int count;
    public String uri;

    public static final Creator<ImageDirDesc> CREATOR = new Creator<ImageDirDesc>() {
        @Override
        public ImageDirDesc createFromParcel(Parcel in) {
            return new ImageDirDesc(in.readString(), in.readInt(), in.readString());
        }

        @Override
        public ImageDirDesc[] newArray(int size) {
            return new ImageDirDesc[size];
        }
    };

    public ImageDirDesc(String path, int count, String uri) {
        this.path = path;
        this.count = count;
        this.uri = uri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeInt(count);
        dest.writeString(uri);
    }
}
