/*
 * Holds one feed's id, name, address, icon address, last update text, group and viewed flag, and
 * passes them between Android components as a Parcelable: writeToParcel flattens the fields and
 * CREATOR rebuilds an equal object from them.
 */
package com.m2x.feedsdk.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一个订阅源：feed 表中的一行。viewed 表示有新文章后用户是否已打开过它
 */
public class FeedDesc implements Parcelable {
    private long id;
    private String name, url, iconUrl, lastUpdate, group;
    private boolean viewed;

    public FeedDesc(long id, String name, String url, String iconUrl, String lastUpdate, String group, boolean viewed) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.iconUrl = iconUrl;
        this.lastUpdate = lastUpdate;
        this.group = group;
        this.viewed = viewed;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * isRead and setEnabled both use the single viewed flag, so setEnabled(false) makes isRead
     * return false.
     */
    public boolean isRead() {
        return viewed;
    }

    public void setEnabled(boolean viewed) {
        this.viewed = viewed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel has no field names, so this write order must match the argument order in
        // createFromParcel; swapping two writeString calls would silently swap name and url.
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(iconUrl);
        dest.writeString(lastUpdate);
        dest.writeString(group);
        // The flag travels as an int, 1 for true and 0 for false, and createFromParcel treats only
        // 1 as true.
        dest.writeInt(viewed ? 1 : 0);
    }

    public static final Creator<FeedDesc> CREATOR = new Creator<FeedDesc>() {
        @Override
        public FeedDesc createFromParcel(Parcel in) {
            return new FeedDesc(in.readLong(), in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readString(), in.readInt() == 1);
        }

        @Override
        public FeedDesc[] newArray(int size) {
            return new FeedDesc[size];
        }
    };
}
